/*
 * Collects buttons and, on apply, gives all of them the same preferred and minimum size.
 */
package app.layout;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * Gives a group of buttons one size: the largest preferred size among them.
 */
public class ButtonSizeGroup
{
    private final List<JButton> buttons = new ArrayList<JButton>();

    public void add(JButton button)
    {
        this.buttons.add(button);
    }

    /** Sets every button of the group to the largest preferred width and height. */
    public void apply()
    {
        int width = 0;
        int height = 0;
        for (JButton button : this.buttons) {
            Dimension size = button.getPreferredSize();
            width = Math.max(width, size.width);
            height = Math.max(height, size.height);
        }
        // Width and height are found separately: buttons of 70×22 and 100×20 both become 100×22.
        // An empty group changes nothing.
        Dimension size = new Dimension(width, height);
        for (JButton button : this.buttons) {
            button.setPreferredSize(size);
            button.setMinimumSize(size);
        }
    }
}
