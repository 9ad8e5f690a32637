package app.diagram.editor;

/**
 * A page shown in a panel (an outline) rather than in an editor frame.
 */
public interface PanelView {
    /** Frees the page; the view is not used again. */
    void dispose();

    /** Loads the viewer page of the map; false when the page cannot load. */
    boolean buildFormUrl(String serverUrl, String sessionKey, int projectId, app.etl.MapReference target);

    /** The component that shows the page. */
    java.awt.Component getComponent();

    /** Renders the page at its preferred size; null when it cannot. */
    java.awt.image.RenderedImage render();

    /** Empties the page. */
    void clearPage();

    /** The view the page reports to. */
    ProcessViewHandlerBase getProcessModel();
}
