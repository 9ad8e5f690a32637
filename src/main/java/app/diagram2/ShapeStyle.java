/*
 * Fill and border are final objects made with each style, so they are changed in place through the
 * getters rather than replaced, and each style has its own. The text style is a plain int, 0 by
 * default.
 */
package app.diagram2;

import app.style.FillStyle;
import app.style.LineStyle;

/**
 * The look of a shape on a process diagram: fill, border and text style.
 */
public class ShapeStyle {
    private final FillStyle fill = new FillStyle();

    private final LineStyle border = new LineStyle();

    private int textStyle;

    public FillStyle getFill() {
        return this.fill;
    }

    public LineStyle getBorder() {
        return this.border;
    }

    public int getTextStyle() {
        return this.textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }
}
