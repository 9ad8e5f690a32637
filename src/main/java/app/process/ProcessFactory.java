/*
 * Static helpers over the model tree. findModelEntry and findLinkedElement scan a container's
 * direct children, while findDiagramElement searches its whole subtree depth first. Every publish
 * overload and both publishWithRoute methods end in the two-argument publish, which sets the
 * architecture's status. The rest test whether an element is still in its repository, or remove it
 * from there.
 */
package app.process;

import java.awt.Component;

import app.architecture.PublicationType;
import app.architecture.PublishResult;
import app.architecture.RouteResult;
import app.architecture.TakeRoute;
import app.common.ArgumentsHolder;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.DiagramType;
import app.datatable.ElementRef;
import app.datatable.FieldQuery;
import app.datatable.ModelContainer;
import app.datatable.ModelEntry;
import app.datatable.ProcessElement;
import app.project.Project;

/**
 * The process model queries and operations of the process extensions: finding entries and
 * diagrams in model containers, publishing process versions (an architecture is published when
 * its status is 1) and discarding process elements.
 */
public final class ProcessFactory {

    private ProcessFactory() {
    }

    /** The container's model entry of the name, or null. */
    public static ModelEntry findModelEntry(ModelContainer model, String name) {
        // Only direct children are checked and the first match wins; a null name never matches.
        for (DiagramElement child : model.toChildrenArray()) {
            if (child instanceof ModelEntry && name != null && name.equals(child.getName())) {
                return (ModelEntry) child;
            }
        }
        return null;
    }

    /** The container's model entry of the diagram kind's model type, or null. */
    public static ModelEntry findModelEntry(ModelContainer model, DiagramType diagramType) {
        for (DiagramElement child : model.toChildrenArray()) {
            // Matched by model type alone, so the first entry of that type is returned.
            if (child instanceof ModelEntry && diagramType.getModelType().equals(child.getModelType())) {
                return (ModelEntry) child;
            }
        }
        return null;
    }

    /**
     * The first element under the container (depth first) of the diagram kind's model type and,
     * when given, the process type; with checkIsConnected it must also be in the project.
     */
    public static DiagramElement findDiagramElement(ModelContainer model, DiagramType diagramType, Integer modelType,
            Project project, boolean checkIsConnected) {
        // The search starts at the container's children, so the container itself is never
        // returned.
        return find(model, diagramType.getModelType(), modelType, project, checkIsConnected);
    }

    private static DiagramElement find(DiagramElement parent, String type, Integer modelType, Project project, boolean checkIsConnected) {
        for (DiagramElement child : parent.toChildrenArray()) {
            // A child matches when its type is equal, when no process type is given or it is a
            // Diagram of that process type, and, under checkIsConnected, when it shares the
            // project's repository. A null project then matches nothing.
            if (type.equals(child.getModelType())
                    && (modelType == null || child instanceof Diagram && ((Diagram) child).getProcessType() == modelType.intValue())
                    && (!checkIsConnected || project != null && project.getModelRepository() == child.getModelRepository())) {
                return child;
            }
            // Depth first: a non-matching child's subtree is searched before its next sibling, so
            // a deep match under an earlier child beats a direct match under a later one.
            DiagramElement found = find(child, type, modelType, project, checkIsConnected);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The container's element named as the link, with the related stereotype; null when none. */
    public static DiagramElement findLinkedElement(ModelContainer model, DiagramElement diagramScope, String linkName,
            String diagramStereotypeName, String relatedElementStereotypeName, Project project) {
        for (DiagramElement child : model.toChildrenArray()) {
            // Matches on the related stereotype and on the name over direct children; a null name
            // or stereotype never matches.
            if (relatedElementStereotypeName != null && relatedElementStereotypeName.equals(child.getStereotype())
                    && linkName != null && linkName.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }

    /** Publishes the process version: its architecture's status becomes 1. */
    public static PublishResult publish(ElementRef processVersion, DiagramElement context) {
        Diagram architecture = processVersion.getArchitecture();
        // Without an architecture nothing is changed, and the result carries null.
        if (architecture == null) {
            return new PublishResult(null);
        }
        // The status is set even when it is already 1, so publishing twice gives the same result.
        architecture.setModelPropertyAsInt("status", 1);
        return new PublishResult(architecture);
    }

    public static PublishResult publish(ElementRef processVersion, DiagramElement context, PublicationType publicationType) {
        // Delegates to the two-argument publish; the publication type is not passed on.
        return publish(processVersion, context);
    }

    public static PublishResult publish(ElementRef processVersion, DiagramElement context, String objective,
            PublicationType publicationType) {
        return publish(processVersion, context);
    }

    public static PublishResult publish(ElementRef processVersion, ModelContainer stereotypeFolder, DiagramElement context) {
        return publish(processVersion, context);
    }

    public static PublishResult publish(ElementRef processVersion, ModelContainer stereotypeFolder, DiagramElement context,
            PublicationType publicationType) {
        return publish(processVersion, context);
    }

    public static PublishResult publish(ElementRef processVersion, ModelContainer stereotypeFolder, DiagramElement context,
            String objective, FieldQuery deliverableWorkItemsQuery, PublicationType publicationType) {
        return publish(processVersion, context);
    }

    /** Publishes the process version and reports the route taken. */
    public static RouteResult publishWithRoute(Component part, ElementRef context, ArgumentsHolder arguments,
            TakeRoute takeRoute, PublicationType publicationType) {
        // The ref given as context is the version published, with no context element; the route
        // goes back unchanged with the result.
        return new RouteResult(publish(context, null), takeRoute);
    }

    public static RouteResult publishWithRoute(Component part, ElementRef context, ModelContainer namespaceToExclude,
            DiagramElement namespaceElement, TakeRoute takeRoute, FieldQuery deliverableWorkItemsQuery,
            PublicationType publicationType, boolean copyAttachedFiles, boolean copyWebLinks, String objective) {
        // Publishes with the namespace element as context and returns the route with the result.
        return new RouteResult(publish(context, namespaceElement), takeRoute);
    }

    /** Removes the process element from its project. */
    public static void discardProcessElement(ProcessElement processElement) {
        // An element with no repository is left as is, so a second discard does nothing.
        if (processElement.getModelRepository() != null) {
            processElement.getModelRepository().deleteElement(processElement);
        }
    }

    /** Whether the element is still in its project. */
    public static boolean isAvailable(DiagramElement element) {
        // Compares identity, not just the id: another object stored under the same id counts as
        // unavailable.
        return element != null && element.getModelRepository() != null
                && element.getModelRepository().findById(element.getId()) == element;
    }

    /** Whether the definition is among the diagram's elements. */
    public static boolean usesDefinition(Diagram diagram, Object definition) {
        // Only the diagram's direct children are compared, by identity.
        for (DiagramElement child : diagram.toChildrenArray()) {
            if (child == definition) {
                return true;
            }
        }
        return false;
    }
}
