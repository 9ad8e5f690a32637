package app.editor;

/**
 * The editor of one diagram, as the editor manager opens it.
 */
public interface DiagramEditor {

    /** The diagram the editor edits. */
    app.etl.Diagram getDiagram();
}
