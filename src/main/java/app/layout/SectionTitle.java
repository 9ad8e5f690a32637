/*
 * A label used as a section heading. Its style is applied only when applyHeaderStyle is called,
 * which bolds the current font and draws a one-pixel bottom line in the separator colour.
 */
package app.layout;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * The title of a section of a dialog.
 */
public class SectionTitle extends JLabel {

    public SectionTitle(String text) {
        super(text);
    }

    /** Shows the title in bold over a line. */
    public void applyHeaderStyle() {
        setFont(getFont().deriveFont(Font.BOLD));
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("Separator.foreground")));
    }
}
