package app.datatable;

/**
 * A resolved element of the model.
 */
public interface MetaModelElement extends MetaModelID
{
    /** True when the element changed since its ticket was last taken from the project. */
    boolean isTicketChanged();
}
