package app.diagram.editor;

/**
 * A page shown in a panel (an outline) rather than in an editor frame.
 */
public interface PanelView {
    /** Frees the page; the view is not used again. */
    void dispose();
}
