/*
 * A read-only text area dressed as a label, so that long text wraps to the given width.
 */
package app.widgets;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A label whose text wraps at word boundaries to the width it is given.
 */
public class WrappingLabel extends JTextArea {

    public WrappingLabel(String text) {
        super(text);
        // Wraps at word boundaries; it is non-editable, unfocusable and transparent, and uses the
        // label font, so it reads like a label.
        setLineWrap(true);
        setWrapStyleWord(true);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setFont(UIManager.getFont("Label.font"));
    }
}
