/*
 * A plain JLabel subclass with a blue link colour constant; it adds no click handling itself.
 */
package app.controls;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * A label shown as a link; its listeners act on clicks.
 */
public class LinkLabel extends JLabel {

    /** The colour of link text. */
    public static final Color LINK_COLOR = Color.BLUE;

    public LinkLabel() {
        super();
    }
}
