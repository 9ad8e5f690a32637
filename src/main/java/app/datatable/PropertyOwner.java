package app.datatable;

/**
 * The element that a property belongs to.
 */
public interface PropertyOwner
{
    DiagramElement getOwnerAsMetaModelElement();
}
