/*
 * Binds table-view edits to one owner element, so each row created through the helper becomes a
 * child of that owner.
 */
package app.etl;

import app.datatable.DiagramElement;

/**
 * Edits made through a table view go to the element the view belongs to: new rows become its
 * children.
 */
public class TableHelper {
    private final DiagramElement owner;

    public TableHelper(DiagramElement owner) {
        this.owner = owner;
    }

    public DiagramElement getOwner() {
        return this.owner;
    }

    /** A new row of the model type, as a child of the owner. */
    public DiagramElement createRow(String modelType) {
        // A null owner given at construction fails here, not when the helper is made.
        return this.owner.createChild(modelType);
    }
}
