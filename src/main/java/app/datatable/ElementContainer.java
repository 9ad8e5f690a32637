/*
 * Declares the parent link and builds a child collection for objects that are DiagramElements.
 */
package app.datatable;

/**
 * An element that may sit under another one in the model tree.
 */
public interface ElementContainer
{
    DiagramElement getParent();

    /** The element's children as a collection; null when it has none, unless create is set. */
    default MetaElementCollection getChildren(boolean create)
    {
        // A new collection is filled on every call from toChildrenArray; an object that is not a
        // DiagramElement always gets an empty one.
        MetaElementCollectionImpl children = new MetaElementCollectionImpl();
        if (this instanceof DiagramElement) {
            for (DiagramElement child : ((DiagramElement) this).toChildrenArray())
                children.addMetaModelElement(child);
        }
        return children.isMetaModelElementEmpty() && !create ? null : children;
    }
}
