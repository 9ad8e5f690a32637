/*
 * Builds transparent Swing panels with a given layout through a static factory.
 */
package app.panels;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A transparent panel laid out by the manager given.
 */
public class LayoutPanel extends JPanel {

    private LayoutPanel(LayoutManager layout) {
        super(layout);
        // The panel is not opaque, so whatever lies behind it shows through.
        setOpaque(false);
    }

    /** A new panel with the layout. */
    public static LayoutPanel create(LayoutManager layout) {
        return new LayoutPanel(layout);
    }
}
