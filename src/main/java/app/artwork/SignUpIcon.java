/*
 * Reserves a 64 by 64 pixel area in layouts, while paintIcon draws nothing, so whatever lies
 * behind shows through.
 */
package app.artwork;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The picture of the "SignUp" option. Its art is not in this build: a blank 64 x 64 icon.
 */
public class SignUpIcon implements Icon {

    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    public int getIconWidth() {
        return 64;
    }

    public int getIconHeight() {
        return 64;
    }
}
