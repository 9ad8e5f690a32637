/*
 * Holds an unchanging width and height that a component asks for, and turns them into an AWT
 * Dimension.
 */
package app.geometry;

import java.awt.Dimension;

/**
 * A width and height that a component asks for.
 */
public class SizeHint {

    private final int width;
    private final int height;

    public SizeHint(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A new Dimension on each call, so callers may change it without touching the hint.
     */
    public Dimension toDimension() {
        return new Dimension(width, height);
    }
}
