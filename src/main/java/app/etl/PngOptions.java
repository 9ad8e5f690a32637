/*
 * Immutable pair of a PNG export resolution and a background flag; WebDiagram builds it from an
 * export under way or from the diagram's stored properties.
 */
package app.etl;

/**
 * How a web diagram is exported as PNG: its resolution and whether it keeps its background.
 */
public class PngOptions {
    private final int dpi;
    private final boolean withBackground;

    public PngOptions(int dpi, boolean withBackground) {
        this.dpi = dpi;
        this.withBackground = withBackground;
    }

    public int getDpi() {
        return this.dpi;
    }

    public boolean isWithBackground() {
        return this.withBackground;
    }
}
