/*
 * Adapts an element ref to the label contract. It answers the ref's id, and the ref's name as both
 * label and title; every other value comes from the empty label.
 */
package app.diagram.editor;

import app.datatable.ElementRef;

/**
 * The label of a process chosen as a process connector: its id and name.
 */
class ConnectorLabel extends EmptyLabel {
    final ElementRef ref;

    ConnectorLabel(ElementRef ref) {
        this.ref = ref;
    }

    @Override
    public String getId() {
        return this.ref.getId();
    }

    @Override
    public String getLabel() {
        return this.ref.getName();
    }

    @Override
    public String getTitle() {
        return this.ref.getName();
    }

    @Override
    public boolean isEnabled() {
        // Overrides the empty label's false, so a connector label is always enabled.
        return true;
    }
}
