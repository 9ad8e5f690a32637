/*
 * Routes every add, removal or change in a watched list to one handler, which refreshes the
 * offered relationship types and then the button states.
 */
package app.excel;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Refreshes the relationship types offered when the selected row or column models change.
 */
final class ModelChangeListener implements ListDataListener
{
    private final RelationshipScopePanel panel;

    ModelChangeListener(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }

    public void intervalAdded(ListDataEvent e)
    {
        // Adds and removals are treated as a change, so the event's range is never read.
        contentsChanged(e);
    }

    public void intervalRemoved(ListDataEvent e)
    {
        contentsChanged(e);
    }

    public void contentsChanged(ListDataEvent e)
    {
        this.panel.refreshRelationshipTypes();
        this.panel.updateButtonStates();
    }
}
