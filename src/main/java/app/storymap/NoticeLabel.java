/*
 * Opaque label that shows the look-and-feel's information icon before its text on a pale yellow
 * fill. setOpaque is needed for the background to be painted at all.
 */
package app.storymap;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A notice over an editor: its text with the information icon, on a pale background.
 */
public class NoticeLabel extends JLabel {

    public NoticeLabel(String text) {
        super(text, UIManager.getIcon("OptionPane.informationIcon"), LEADING);
        setOpaque(true);
        setBackground(new Color(0xFFFBE6));
    }
}
