/*
 * Defaults for a column type's cell editing and row menus, meant to be overridden. Every Outcome
 * method answers null and every menu hook adds nothing, so a subclass changes only the decisions
 * it overrides. The ColumnContext passed at construction is kept only to reach the grid.
 */
package app.grid;

import javax.swing.JPopupMenu;

import app.commands.MenuGroup;
import app.datatable.DiagramElement;
import app.edit.EditContext;
import app.properties.PropertyDescriptor;
import app.ui.Grid;

/**
 * Decides the edits of one column type's cells: whether a cell may be edited, whether a new value
 * is accepted, and how it is saved; and adds the type's items to the row menus. A null outcome
 * means no answer, and the grid edits the cell in its plain way.
 */
public abstract class EditHandler {
    /**
     * Set once by the subclass constructor; getGrid asks it for the grid on each call rather than
     * caching the grid.
     */
    private final ColumnContext context;

    protected EditHandler(ColumnContext context) {
        this.context = context;
    }

    public final Grid getGrid() {
        return this.context.getGrid();
    }

    /** The value shown in the cell, when the type shows another than the element's own. */
    public Outcome<Object> getCustomValue(EditContext row, PropertyDescriptor property) {
        return null;
    }

    /**
     * Answers null by default, so whether the cell may be edited is left to the grid.
     */
    public Outcome<Boolean> isEditable(EditContext row, PropertyDescriptor property) {
        return null;
    }

    /** Whether the new value is accepted; false keeps the old value. */
    public Outcome<Boolean> checkEditable(EditContext row, PropertyDescriptor property, Object newValue) {
        return null;
    }

    /**
     * Null leaves the saving of the value to the grid; a subclass that saves the value itself
     * returns an Outcome instead.
     */
    public Outcome<Void> saveValue(EditContext row, PropertyDescriptor property, Object newValue) {
        return null;
    }

    /** Adds the items for the one selected row to its menu. */
    protected void addMenuItems(JPopupMenu menu, DiagramElement element, MenuGroup group) {
    }

    /** Adds the items for the selected rows to the context menu. */
    public void addContextItems(JPopupMenu menu, DiagramElement[] elements) {
    }

    /** Adds the items of the context menu's second part. */
    public void addSecondaryItems(JPopupMenu menu, DiagramElement[] elements) {
    }
}
