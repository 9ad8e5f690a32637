/*
 * Menu listener that opens the rule editor for one diagram element. The element is captured when
 * RuleMenuBuilder builds the popup item, and the view is taken from the RuleEditorSupport context
 * when the item is clicked.
 */
package app.rule.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.commands.RuleEditorLauncher;
import app.datatable.DiagramElement;

public class OpenRuleEditorListener implements ActionListener {

    // ATTRIBUTES
    
    private DiagramElement ruleTarget;
    
    final RuleEditorSupport context;

    
    // CONSTRUCTORS
    
    public OpenRuleEditorListener(RuleEditorSupport context, DiagramElement element)
    {
        super();
        
        this.context = context;
        this.ruleTarget = element;
    }


    // INSTANCE METHODS
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The element is fixed at construction, so the editor opens on the element the menu was
        // built for, whatever is selected later.
        RuleEditorLauncher.open(this.ruleTarget, this.context.getView(), false);
    }
    
}
