/*
 * Both constructors strip the border, the content fill and focus, leaving only the icon painted.
 */
package app.buttons;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A flat button showing only an icon.
 */
public class IconButton extends JButton {

    /** A flat button of the action, showing its small icon and its description as tool tip. */
    public IconButton(Action action) {
        super(action);
        // Hides the action's name so that only the icon shows.
        setHideActionText(true);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusable(false);
    }

    /** A flat button whose icon is set later. */
    public IconButton() {
        // The cast picks the Icon constructor, since a bare null would be ambiguous between the
        // Action and Icon constructors.
        this((Icon) null);
    }

    public IconButton(Icon icon) {
        super(icon);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusable(false);
    }
}
