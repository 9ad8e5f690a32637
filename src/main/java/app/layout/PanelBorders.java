/*
 * Returns the empty borders of BorderFactory, so panels take their padding from one place. The
 * no-argument form has zero insets, and the other takes its sizes in top, left, bottom, right
 * order.
 */
package app.layout;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Borders for panels and their parts.
 */
public final class PanelBorders {

    private PanelBorders() {
    }

    /** An empty border of no size, for a component that draws no border. */
    public static Border empty() {
        return BorderFactory.createEmptyBorder();
    }

    /** An empty border of the given top, left, bottom and right sizes. */
    public static Border empty(int top, int left, int bottom, int right) {
        return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }
}
