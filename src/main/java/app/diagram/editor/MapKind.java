/*
 * Classifies a map diagram by instanceof checks on its runtime type.
 */
package app.diagram.editor;

/**
 * The kinds of web map that a diagram editor shows.
 */
public enum MapKind {
    Form,
    Tabular,
    WebDiagram,
    ProcessCanvas,
    JITProcess_Or_CustomerJourneyMap;

    /**
     * The kind of a web map: a form is Form, a table Tabular, a canvas (process canvas,
     * reengineering, quality control) ProcessCanvas, a process or just-in-time map
     * JITProcess_Or_CustomerJourneyMap, any other map a WebDiagram.
     */
    public static MapKind forDiagram(app.etl.MapDiagram diagram) {
        // The checks run in order and the first match wins. For example, a diagram that is both an
        // ExportPageRenderable and a CanvasDiagram counts as Form.
        if (diagram instanceof app.etl.ExportPageRenderable) {
            return Form;
        }
        if (diagram instanceof app.etl.ExportStyled) {
            return Tabular;
        }
        if (diagram instanceof app.etl.CanvasDiagram) {
            return ProcessCanvas;
        }
        if (diagram instanceof app.etl.ProcessMap || diagram instanceof app.etl.JitDiagram) {
            return JITProcess_Or_CustomerJourneyMap;
        }
        // Null falls through to this as well, since instanceof is false for null.
        return WebDiagram;
    }
}
