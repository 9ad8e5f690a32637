package app.diagram.editor;

/**
 * How the user may work on a web map page: as an editor, a viewer, or through the process client.
 */
public enum AuthInfo {
    /** Full editing: no page flag. */
    Default,
    /** Read only: the page opens with the viewer flag. */
    Viewer,
    /** Through the process client: the page opens with the process client flag. */
    ProcessClient
}
