/*
 * Re-applies the scope panel's stored source and target models through the panel's own setter, so
 * its lists are collected again from those scopes under the same lock provider.
 */
package app.excel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Collects the available models again from the scopes of the source and target selections
 * (the column side's button).
 */
final class ColumnScopeAction implements ActionListener
{
    private final RelationshipScopePanel panel;

    ColumnScopeAction(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Both models are null until a first selection is set, and until then a click does
        // nothing.
        if (this.panel.sourceModel != null && this.panel.targetModel != null)
        {
            this.panel.setSelectedModels(this.panel.sourceModel, this.panel.targetModel,
                this.panel.lockProvider);
        }
    }
}
