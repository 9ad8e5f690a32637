/*
 * Holds one property change for undo. The caller passes the value before the change, and
 * captureNewValue must run after the change and before any redo, because redo writes newValue,
 * which stays null until it is captured. Undo and redo set the value directly through the
 * property.
 */
package app.undo;

import javax.swing.undo.AbstractUndoableEdit;

import app.datatable.DiagramElement;
import app.datatable.ModelProperty;

/**
 * Undo record of one property change: the value before the change, and the value after it,
 * taken when the transaction commits.
 */
public class PropertyValueEdit extends AbstractUndoableEdit
{
    private final ModelProperty property;
    private final Object oldValue;
    private Object newValue;

    public PropertyValueEdit(ModelProperty property, Object oldValue)
    {
        this.property = property;
        this.oldValue = oldValue;
    }

    public DiagramElement getElement()
    {
        return property.getOwner();
    }

    public String getPropertyName()
    {
        return property.getName();
    }

    /** Takes the property's value as the one redo sets. */
    public void captureNewValue()
    {
        newValue = property.getValue();
    }

    public void undo()
    {
        super.undo();
        property.setValue(oldValue);
    }

    public void redo()
    {
        super.redo();
        property.setValue(newValue);
    }

    /**
     * Undo menus name this edit by the label of the changed property.
     */
    public String getPresentationName()
    {
        return property.getLabel();
    }
}
