/*
 * Collects buttons and sets their sizes only when asked; buttons added later are not sized until
 * the next call.
 */
package app.layout;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Gives a group of buttons one width: the given width, or the widest button's when that is more.
 */
public class ButtonGroupLayout
{
    private final List<AbstractButton> buttons = new ArrayList<AbstractButton>();

    public void addButton(AbstractButton button)
    {
        this.buttons.add(button);
    }

    /** Sizes every button of the group to the width. */
    public void setButtonWidth(int width)
    {
        for (AbstractButton button : this.buttons) {
            // The given width is a floor: with 80 given and buttons 60 and 95 wide, all become 95.
            // Once a preferred size is set Swing reports it, so repeated calls never narrow the
            // buttons.
            width = Math.max(width, button.getPreferredSize().width);
        }
        for (AbstractButton button : this.buttons) {
            // Each button keeps its own preferred height here.
            Dimension size = new Dimension(width, button.getPreferredSize().height);
            button.setPreferredSize(size);
            button.setMinimumSize(size);
        }
    }

    /** Sizes every button of the group to the largest preferred width and height among them. */
    public void alignSizes()
    {
        int height = 0;
        for (AbstractButton button : this.buttons) {
            height = Math.max(height, button.getPreferredSize().height);
        }
        // A width of zero lets the widest button decide the width.
        setButtonWidth(0);
        for (AbstractButton button : this.buttons) {
            button.setPreferredSize(new Dimension(button.getPreferredSize().width, height));
        }
    }
}
