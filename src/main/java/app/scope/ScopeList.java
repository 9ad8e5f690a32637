/*
 * Base for scope lists. Every instance starts with an empty DefaultListModel, and each subclass
 * decides how to place itself in a scroll pane.
 */
package app.scope;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A list of the models chosen for a scope, shown in a scroll pane.
 */
public abstract class ScopeList extends JList
{
    /** An empty list over a {@link DefaultListModel}. */
    protected ScopeList()
    {
        super(new DefaultListModel());
    }

    /**
     * Shows the list in the scroll pane.
     *
     * @param scrollPane the scroll pane
     */
    public abstract void attach(JScrollPane scrollPane);
}
