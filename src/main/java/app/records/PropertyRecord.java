/*
 * Undoable edit that reads an object's bean property through its getter by reflection as soon as
 * it is constructed, so it must be created before the property changes. Undo and redo both swap:
 * each reads the current value, writes the stored value through the setter, and keeps what it read
 * for the next swap.
 */
package app.records;

import java.beans.Expression;
import java.beans.Statement;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undo record of one bean property of an object (read through its getter, written through its
 * setter), taken before the property changes.
 */
public class PropertyRecord extends AbstractUndoableEdit
{
    private final Object target;

    private final String property;

    private final Class<?> type;

    private Object value;

    public PropertyRecord(Object target, String property, Class<?> type)
    {
        this.target = target;
        this.property = property;
        this.type = type;
        this.value = read();
    }

    @Override
    public void undo()
    {
        super.undo();
        swap();
    }

    @Override
    public void redo()
    {
        super.redo();
        swap();
    }

    private String suffix()
    {
        // Upper-cases the first letter, so the property "visible" gives "Visible"; an empty
        // property name throws.
        return Character.toUpperCase(this.property.charAt(0)) + this.property.substring(1);
    }

    private Object read()
    {
        // Only the primitive boolean type selects an "is" getter; Boolean.class still uses "get".
        String prefix = this.type == Boolean.TYPE ? "is" : "get";
        try {
            return new Expression(this.target, prefix + suffix(), new Object[0]).getValue();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void swap()
    {
        Object now = read();
        try {
            new Statement(this.target, "set" + suffix(), new Object[]{this.value}).execute();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        this.value = now;
    }
}
