/*
 * ModelRepository subclass that narrows reads to a subtree while taking its edit session and
 * settings from elsewhere. Every search goes through getAllElements, which walks the root's
 * descendants (excluding the root itself) or, without a root, returns the project's own elements.
 * Element creation and the element context follow the same split. Filtering and the reading and
 * writing of role values sit on top of it for grid and query callers.
 */
package app.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.datatable.DiagramElement;
import app.edit.EditSession;
import app.model.ModelRepository;
import app.targets.ElementContext;
import v.config.OptionsDocument;

/**
 * A project seen through one of its elements: searches find only the elements under the root
 * element. Elements are still made and edited in the project itself.
 */
public class ModelRepositoryView extends ModelRepository implements app.query.ElementQuery, app.view.RepositoryView
{
    private final DiagramElement root;
    private final ModelRepository project;
    private final OptionsDocument settings;
    private app.datatable.ArtifactDefinition artifactDefinition;

    /**
     * A null root makes the view cover the whole project, as the two-argument constructor does.
     */
    public ModelRepositoryView(DiagramElement root, ModelRepository project, OptionsDocument settings)
    {
        // a new repository makes its own edit session the current one: the project's stays current
        EditSession.setCurrent(project.getEditSession());
        this.root = root;
        this.project = project;
        this.settings = settings;
    }

    /** The elements under the root, at every level. */
    /** A view over the whole project. */
    public ModelRepositoryView(ModelRepository project, OptionsDocument settings)
    {
        this(null, project, settings);
    }

    @Override
    public Collection<DiagramElement> getAllElements()
    {
        if (root == null)
            return project.getAllElements();
        // Builds a new list on each call, filled depth-first. For example, root R with children A
        // (which has child A1) and B gives [A, A1, B].
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        collect(root, result);
        return result;
    }

    /** The elements of the view that the filters select (all of them without filters). */
    public DiagramElement[] findElements(v.modelfilter.ModelFilter[] filters)
    {
        Collection<DiagramElement> all = getAllElements();
        DiagramElement[] elements = all.toArray(new DiagramElement[all.size()]);
        // Null or empty filters bypass ModelFilter and return every element of the view.
        if (filters == null || filters.length == 0)
            return elements;
        return v.modelfilter.ModelFilter.filterElementsOfTypes(elements, filters);
    }

    public DiagramElement[] findElements(v.modelfilter.ModelFilter filter)
    {
        return findElements(new v.modelfilter.ModelFilter[] { filter });
    }

    public app.values.RoleValue getValue(app.datatable.ColumnElement element, String role)
    {
        // Reads the role from the column element's metamodel element. A metamodel-element value is
        // preferred, and the string form is used when there is none.
        DiagramElement model = element.getMetaModelElement();
        app.datatable.MetaModelElement target = model.getModelPropertyAsMetaModelElement(role);
        return new app.values.RoleValue(target != null ? target : model.getModelPropertyAsString(role));
    }

    public void setValue(DiagramElement element, String role, app.values.RoleValue value, Object context, boolean replace)
    {
        // Without replace, any existing value, whether an element or a string, leaves the property
        // untouched.
        if (!replace && (element.getModelPropertyAsMetaModelElement(role) != null || element.getModelPropertyAsString(role) != null))
            return;
        // Null values and element values go to the element slot, clearing or setting it. Any other
        // value is stored as its String.valueOf text.
        if (value == null || value.value == null || value.value instanceof DiagramElement)
            element.setModelPropertyAsMetaModelElement(role, value == null ? null : value.getElement());
        else
            element.setModelPropertyAsString(role, String.valueOf(value.value));
    }

    public app.tablemodel.CreatedElement createElement(v.modelfilter.ModelFilter filter, Object context)
    {
        // Without a root, the element is created in the project by the filter's model type. With a
        // root, it is made a child of the root so that later searches of this view find it.
        if (root == null)
            return new app.tablemodel.CreatedElement(project.createElement(filter.getModelType()));
        return new app.tablemodel.CreatedElement(v.modelfilter.ModelFilter.createChild(filter, root, (v.modelfilter.FilterContext) null));
    }

    public void setArtifactDefinition(app.datatable.ArtifactDefinition definition)
    {
        this.artifactDefinition = definition;
    }

    private static void collect(DiagramElement parent, List<DiagramElement> result)
    {
        // Recursion depth follows tree depth, and each child is added before its own descendants.
        for (DiagramElement child : parent.toChildrenArray()) {
            result.add(child);
            collect(child, result);
        }
    }

    @Override
    public DiagramElement[] findElements(String modelType)
    {
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        // Scans getAllElements linearly, so with a root only matches below it are returned.
        for (DiagramElement element : getAllElements()) {
            if (modelType.equals(element.getModelType()))
                result.add(element);
        }
        return result.toArray(new DiagramElement[result.size()]);
    }

    @Override
    public DiagramElement createElement(String modelType)
    {
        return root == null ? project.createElement(modelType) : root.createChild(modelType);
    }

    @Override
    public EditSession getEditSession()
    {
        return project.getEditSession();
    }

    @Override
    public OptionsDocument getSettings()
    {
        return settings;
    }

    @Override
    public ElementContext getContext()
    {
        // With a root, a new ElementContext on the root is built on each call; otherwise the
        // project's context is returned.
        return root == null ? project.getContext() : new ElementContext(root);
    }
}
