/*
 * Makes a menu item that is disabled and whose font is the bold form of its default font, so it
 * reads as a heading.
 */
package app.menu;

import java.awt.Font;

import javax.swing.JMenuItem;

/**
 * A heading of a menu: a bold item that cannot be chosen.
 */
public class TitleMenuItem extends JMenuItem {
    public TitleMenuItem(String title) {
        super(title);
        setEnabled(false);
        setFont(getFont().deriveFont(Font.BOLD));
    }
}
