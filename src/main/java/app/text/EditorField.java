/*
 * An in-place text field. Closing it unregisters it and, when it has a container, removes it from
 * there and repaints the container to clear the area it covered.
 */
package app.text;

import java.awt.Container;

import javax.swing.JTextField;

/**
 * A text field that edits an item in place.
 */
public class EditorField extends JTextField {
    /** Ends the edit: the field leaves its container and the open editors. */
    public void onClose() {
        EditorRegistry.unregister(this);
        Container parent = getParent();
        if (parent != null) {
            parent.remove(this);
            parent.repaint();
        }
    }
}
