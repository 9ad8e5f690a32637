/*
 * Keeps no items of its own: every getItems call returns a fresh result from the owner panel's
 * buildSelectedItems.
 */
package app.diagram.editor;

import app.process.ProcessItem;

/**
 * Gives the statuses of the items last asked for by the map of a panel.
 */
class SelectedItemsProvider {
    final DiagramEditorPanel owner;

    SelectedItemsProvider(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    ProcessItem[] getItems() {
        return this.owner.buildSelectedItems();
    }
}
