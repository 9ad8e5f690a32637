/*
 * Gives back the DiagramElement a property belongs to.
 */
package app.datatable;

/**
 * The element that a property belongs to, as the property gives it.
 */
public interface ModelPropertyOwner
{
    DiagramElement getOwnerAsMetaModelElement();
}
