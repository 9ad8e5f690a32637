/*
 * Describes a layer for CompositeIcon: the icon plus either a fixed offset or alignments, all
 * immutable. right and bottom report how far the layer reaches, which CompositeIcon uses to size
 * its box. The third constructor mixes a fixed x with a vertical alignment.
 */
package app.icons;

import javax.swing.Icon;

/**
 * One icon of a CompositeIcon with its place: either a fixed offset from the composite's top left
 * corner, or an alignment within the composite's box.
 */
public class IconLayer {

    public final Icon icon;

    /** The alignments, or null for a layer at a fixed offset. */
    public final HorizontalAlign horizontal;
    public final VerticalAlign vertical;

    /**
     * Read only when the matching alignment is null, and rounded both when measured and when
     * painted.
     */
    public final float x;
    public final float y;

    /** A layer drawn at the offset (x, y) from the composite's top left corner. */
    public IconLayer(Icon icon, float x, float y) {
        this.icon = icon;
        this.horizontal = null;
        this.vertical = null;
        this.x = x;
        this.y = y;
    }

    /** A layer aligned within the composite's box. */
    public IconLayer(Icon icon, HorizontalAlign horizontal, VerticalAlign vertical) {
        this.icon = icon;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.x = 0f;
        this.y = 0f;
    }

    /** The right edge of the layer, for a layer at a fixed offset; its width otherwise. */
    /** A layer at the x offset, aligned vertically. */
    public IconLayer(Icon icon, float x, VerticalAlign vertical) {
        this.icon = icon;
        this.horizontal = null;
        this.vertical = vertical;
        this.x = x;
        this.y = 0f;
    }

    /**
     * An aligned layer counts only its width, so it makes the box at least that wide wherever it
     * ends up. At a fixed offset, x 3 and width 10 reach 13.
     */
    int right() {
        return this.horizontal == null ? Math.round(this.x) + this.icon.getIconWidth() : this.icon.getIconWidth();
    }

    /** The bottom edge of the layer, for a layer at a fixed offset; its height otherwise. */
    int bottom() {
        return this.vertical == null ? Math.round(this.y) + this.icon.getIconHeight() : this.icon.getIconHeight();
    }
}
