/*
 * A tabbed pane preset for dialogs, with tabs on top in one scrolling row and a 4-pixel empty
 * border on every side.
 */
package app.widgets;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the application's dialogs: tabs on top, scrolled when they don't fit.
 */
public class StyledTabbedPane extends JTabbedPane
{
    public StyledTabbedPane()
    {
        // SCROLL_TAB_LAYOUT keeps all tabs on one row, with scroll arrows, instead of wrapping
        // them to more rows.
        super(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    }
}
