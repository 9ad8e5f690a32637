/*
 * Makes a label, not a menu item, with a bold font and an empty border of 4 pixels above, 6 at the
 * sides and 2 below.
 */
package app.menus;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A bold, unselectable heading between the items of a menu.
 */
public class MenuHeader extends JLabel {

    /**
     * A heading showing the text.
     */
    public MenuHeader(String text) {
        super(text);
        this.setFont(this.getFont().deriveFont(Font.BOLD));
        this.setBorder(BorderFactory.createEmptyBorder(4, 6, 2, 6));
    }
}
