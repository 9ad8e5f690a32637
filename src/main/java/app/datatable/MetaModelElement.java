package app.datatable;

/**
 * A resolved element of the model.
 */
public interface MetaModelElement extends MetaModelID
{
    /** True when the element changed since its ticket was last taken from the project. */
    boolean isTicketChanged();
    /** A handle to the element. */
    default v.modelfilter.ElementHandle getHandle()
    {
        return new v.modelfilter.ElementHandle(this);
    }
}
