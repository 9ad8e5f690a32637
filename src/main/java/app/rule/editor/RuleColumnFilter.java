/*
 * Edit handler used by RuleEditorProvider that makes every property except "name" and "parent"
 * read-only. For those two, the superclass still decides.
 */
package app.rule.editor;

import app.edit.EditContext;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.properties.PropertyDescriptor;
import app.properties.PropertyMatcher;

class RuleColumnFilter extends DefaultEditHandler {

    // ATTRIBUTES
    
    final RuleEditorProvider manager;
    
    
    // CONSTRUCTORS
    
    RuleColumnFilter(RuleEditorProvider masterContext, ColumnContext context)
    {
        super(context);
        
        this.manager = masterContext;
    }
    
    
    // INSTANCE METHODS
    
    @Override
    public Outcome<Boolean> isEditable(EditContext context, PropertyDescriptor descriptor)
    {
        // only the name and parent properties may be edited
        if (!PropertyMatcher.hasName(descriptor, "name", "parent"))
            return Outcome.of(false); 

        // Example: "description" yields false at once, while "name" goes on to the default rules,
        // which may still refuse it.
        return super.isEditable(context, descriptor);
    }
    
}
