/*
 * Toolbar action that RuleEditorColumn installs under the id BusinessRule.OpenRuleEditor. When
 * triggered, it opens the rule editor for the column's grid through RuleEditorLauncher.
 */
package app.rule.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.commands.RuleEditorLauncher;

class OpenRuleEditorAction extends AbstractAction {

    // ATTRIBUTES
    
    final RuleEditorColumn column;

    
    // CONSTRUCTORS
    
    OpenRuleEditorAction(RuleEditorColumn handler)
    {
        super();
        this.column = handler;
    }
    
    
    // INSTANCE METHODS
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Passes the grid rather than an element. The button is enabled or disabled in
        // RuleEditorColumn.updateToolbarState.
        RuleEditorLauncher.open(this.column.getGrid(), false);
    }


}
