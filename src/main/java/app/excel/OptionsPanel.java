/*
 * A plain panel that keeps a reference to the scope panel it belongs to.
 */
package app.excel;

import javax.swing.JPanel;

/**
 * The panel of the relationship options of the scope panel.
 */
final class OptionsPanel extends JPanel
{
    private final RelationshipScopePanel panel;

    OptionsPanel(RelationshipScopePanel panel)
    {
        this.panel = panel;
    }
}
