package app.diagram.editor;

/**
 * Watches the page a browser frame shows; answers the size of the page's viewport.
 */
public interface MapObserver {
	double viewportWidth();

	double viewportHeight();
}
