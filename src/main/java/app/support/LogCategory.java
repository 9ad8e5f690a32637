package app.support;

/**
 * The areas that trace messages are filed under in the log.
 */
public enum LogCategory {
    /** The web map editor component: opening, loading and closing of its pages. */
    ProcessMapEditorComponent
}
