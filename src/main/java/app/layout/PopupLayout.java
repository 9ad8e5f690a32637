/*
 * A left-aligned flow layout with 4 pixels between parts across and 2 down.
 */
package app.layout;

import java.awt.FlowLayout;

/**
 * The layout of a popup title over a diagram: its parts in one row, close together.
 */
public class PopupLayout extends FlowLayout {
    public PopupLayout() {
        super(FlowLayout.LEFT, 4, 2);
    }
}
