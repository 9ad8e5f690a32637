/*
 * Builds the tab's content again on every getComponent call. It asks the provider for the current
 * items, maps each one to its id and shows the ids in a scrolling list.
 */
package app.diagram.editor;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JScrollPane;

import app.process.ProcessItem;
import app.sidetab.PluginHolder;

/**
 * A side tab listing the ids of the items last asked for by the map.
 */
class SelectedItemsPlugin extends PluginHolder {
    final DiagramEditorPanel owner;
    final SelectedItemsProvider provider;

    SelectedItemsPlugin(DiagramEditorPanel owner, SelectedItemsProvider provider) {
        this.owner = owner;
        this.provider = provider;
    }

    @Override
    public Component getComponent() {
        // Fetched on each call, so the list shows the owner's state at the moment the component is
        // requested.
        ProcessItem[] items = this.provider.getItems();
        // One id per item, in the same order; an empty array gives an empty list.
        String[] ids = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            ids[i] = items[i].getId();
        }
        return new JScrollPane(new JList<>(ids));
    }
}
