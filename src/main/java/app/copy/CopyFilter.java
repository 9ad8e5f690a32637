/*
 * One side of a transformation over the elements under a model root. getElements walks the root's
 * subtree depth first, collecting elements whose model type equals the requested one;
 * createElement adds new children directly under the root element; copyProperty and finish are
 * hooks that here do nothing. The three flags are fixed at construction.
 */
package app.copy;

import java.util.ArrayList;
import java.util.List;

import app.change.ChangeFilter;
import app.datatable.DiagramElement;
import app.datatable.ModelProperty;
import app.etl.ModelRoot;

/**
 * One side of a transformation: the elements of a model type under its root, and the properties
 * it copies itself (none here). The flags tell whether the root itself counts, and whether this is
 * the side read from (source) or written to (target).
 */
public class CopyFilter
{
    private final ModelRoot root;
    private final boolean includeRoot;
    private final boolean source;
    private final boolean target;

    public CopyFilter(ModelRoot root, boolean includeRoot, boolean source, boolean target)
    {
        this.root = root;
        this.includeRoot = includeRoot;
        this.source = source;
        this.target = target;
    }

    public ModelRoot getRoot()
    {
        return root;
    }

    public boolean isSource()
    {
        return source;
    }

    public boolean isTarget()
    {
        return target;
    }

    /** The elements of the model type under the root, in tree order (none without a root element). */
    protected DiagramElement[] getElements(String metaType)
    {
        List<DiagramElement> found = new ArrayList<DiagramElement>();
        DiagramElement top = root.getElement();
        if (top == null)
            return new DiagramElement[0];
        // The root is tested apart from its descendants, since collect only looks at children.
        // Example: root R of type "A" with child C of type "A": includeRoot true gives [R, C],
        // false gives [C].
        if (includeRoot && metaType.equals(top.getModelType()))
            found.add(top);
        collect(top, metaType, found);
        return found.toArray(new DiagramElement[found.size()]);
    }

    /** The elements of the model type this side offers, as getElements filters them. */
    public DiagramElement[] elementsOf(String metaType)
    {
        return getElements(metaType);
    }

    /**
     * Pre-order: a matching child is added before its own descendants, and non-matching elements
     * are still searched; metaType must not be null.
     */
    private static void collect(DiagramElement parent, String metaType, List<DiagramElement> found)
    {
        for (DiagramElement child : parent.toChildrenArray()) {
            if (metaType.equals(child.getModelType()))
                found.add(child);
            collect(child, metaType, found);
        }
    }

    /**
     * Copies the source property to the target property itself when it handles it, and says so;
     * false leaves the copy to the transformation.
     */
    public boolean copyProperty(ModelProperty sourceProperty, ModelProperty targetProperty, ChangeFilter changeFilter)
    {
        // Always false, so every property is copied by the transformation.
        return false;
    }

    /** Makes an element of the type with the name under the root, for the source element of the key. */
    public v.transformio.CreatedElement createElement(String type, String key, String name)
    {
        // Needs a root element; with none this throws NullPointerException.
        return new v.transformio.CreatedElement(root.getElement().createChild(type, name));
    }

    /** Called when the transformation has run. */
    public void finish(v.transform.TransformResult result)
    {
    }
}
