package app.diagram.editor;

/**
 * The kinds of web map that a diagram editor shows.
 */
public enum MapKind {
    Form,
    Tabular,
    WebDiagram,
    ProcessCanvas,
    JITProcess_Or_CustomerJourneyMap
}
