package app.datatable;

/**
 * A resolved element of the model.
 */
public interface MetaModelElement extends MetaModelID
{
    /** True when the element changed since its ticket was last taken from the project. */
    boolean isTicketChanged();

    /** Whether the element is loaded (not a placeholder of an element still to be read). */
    default boolean isResolved()
    {
        return true;
    }
    /** A handle to the element. */
    default v.modelfilter.ElementHandle getHandle()
    {
        return new v.modelfilter.ElementHandle(this);
    }

    /** The children of the element, in their order. */
    MetaModelElement[] toChildrenArray();
    /** Puts the children that the collection holds in the collection's order. */
    void reorderChildren(MetaElementCollection order);
}
