/*
 * Groups one command's components left to right with no gaps, in array order, and is transparent
 * so the toolbar background shows through.
 */
package app.toolbar;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * One item of a toolbar: the components of one command, side by side.
 */
public class ToolbarItem extends JPanel
{
    public ToolbarItem(JComponent[] components)
    {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setOpaque(false);
        for (JComponent component : components) {
            add(component);
        }
    }
}
