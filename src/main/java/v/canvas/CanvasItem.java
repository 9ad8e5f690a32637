package v.canvas;

/**
 * A shape or connector drawn on a diagram canvas, that a tool can act on.
 */
public interface CanvasItem {
}
