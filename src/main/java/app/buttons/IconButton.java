package app.buttons;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A flat button showing only an icon.
 */
public class IconButton extends JButton {

    public IconButton(Icon icon) {
        super(icon);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusable(false);
    }
}
