package app.canvas;

/**
 * A diagram as the editors see it, whatever kind it is.
 */
public interface DiagramWrapper
{
}
