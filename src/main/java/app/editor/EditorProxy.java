/*
 * Operations a proxy editor hands to its proxy: building a child's sub diagram, reporting opened
 * editors to a callback, and opening or closing.
 */
package app.editor;

import app.datatable.DiagramElement;
import app.etl.DiagramView;

/**
 * The proxy of a proxy editor.
 */
public interface EditorProxy {

    /** Creates the sub diagram of the child element; the callback is told of the editors it opens. */
    DiagramView createSubDiagram(DiagramElement child, String name, Object callback);

    /** Runs the diagram's open logic. */
    void open();

    void close();
}
