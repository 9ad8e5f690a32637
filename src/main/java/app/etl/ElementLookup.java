/*
 * Holds a repository for lookups by id, and offers two static walks of the model tree: down from a
 * process to its first diagram child, and up from a diagram to the nearest enclosing
 * app.datatable.Diagram, which can be created where none exists.
 */
package app.etl;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

/**
 * Finds the elements of a project by id, and joins a process and the diagram it is drawn on: the
 * diagram lies under the process in the model tree.
 */
public class ElementLookup {
    private final ModelRepository repository;

    public ElementLookup(ModelRepository repository) {
        this.repository = repository;
    }

    /** The element of the id (or address) in the project, or null. */
    public DiagramElement find(String address) {
        // The id lookup is tried first; only when it finds nothing is every element scanned for an
        // equal address, and the first match wins. A null address skips the scan.
        DiagramElement found = this.repository.findById(address);
        if (found == null && address != null)
            for (DiagramElement element : this.repository.getAllElements())
                if (address.equals(element.getAddress()))
                    return element;
        return found;
    }

    /** The diagram the process is drawn on: the first diagram under it, or null. */
    public static Diagram lookup(DiagramElement process) {
        if (process == null)
            return null;
        for (DiagramElement child : process.toChildrenArray()) {
            if (child instanceof Diagram)
                return (Diagram) child;
        }
        return null;
    }

    /**
     * The process that the diagram is drawn for: the nearest process diagram above it. Where there is
     * none, Yes creates one beside the diagram and YesAsSubDiagram one that takes the diagram under it.
     */
    public static app.datatable.Diagram lookup(DiagramElement diagram, CreateMode mode) {
        if (diagram == null)
            return null;
        // The walk starts at the parent, so the diagram itself never counts as its own process.
        for (DiagramElement owner = diagram.getParent(); owner != null; owner = owner.getParent()) {
            if (owner instanceof app.datatable.Diagram)
                return (app.datatable.Diagram) owner;
        }
        if (mode == CreateMode.No)
            return null;
        ModelRepository repository = diagram.getModelRepository();
        // The created element is cast to app.datatable.Diagram, so createNamedElement must return
        // one for "ProcessDiagram".
        DiagramElement created = repository.createNamedElement("ProcessDiagram", diagram.getName());
        // YesAsSubDiagram puts the diagram under the new element; Yes adds the new element to the
        // diagram's parent, and for a diagram with no parent the new element is not attached here.
        if (mode == CreateMode.YesAsSubDiagram) {
            created.addChild(diagram);
        } else if (diagram.getParent() != null) {
            diagram.getParent().addChild(created);
        }
        return (app.datatable.Diagram) created;
    }
}
