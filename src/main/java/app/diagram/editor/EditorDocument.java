/*
 * Immutable holder that wraps one diagram for editor actions and answers it unchanged.
 */
package app.diagram.editor;

import app.datatable.Diagram;

/**
 * The process map an editor shows, as the editor's actions work on it.
 */
public class EditorDocument {
    private final Diagram diagram;

    public EditorDocument(Diagram diagram) {
        this.diagram = diagram;
    }

    /** The process map. */
    public Diagram getDiagram() {
        return this.diagram;
    }
}
