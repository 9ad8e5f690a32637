/*
 * Edit rules for the backlog grid, owned by BacklogFilter. isEditable decides whether a column may
 * be edited at all. checkEditable runs for a concrete value: it keeps any veto from the
 * superclass. Then, for descriptors the filter matches, it passes the value to the matching
 * UserStoryRecord setter and accepts the edit only if that setter reports no errors.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.BooleanChoices;
import app.datatable.UserStoryField;
import app.datatable.UserStoryRecord;
import app.edit.EditContext;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.properties.PropertyDescriptor;
import app.properties.PropertyMatcher;
import app.welbevia.ValidationResult;

/**
 * Vetoes edits of read-only user story fields and validates edited values
 * against the user story record.
 */
class BacklogFilterPredicate extends DefaultEditHandler {
    
    // ATTRIBUTES
    
    final BacklogFilter manager;
    
    
    // CONSTRUCTORS
    
    BacklogFilterPredicate(BacklogFilter masterContext, ColumnContext context)
    {
        super(context);
        
        this.manager = masterContext;
    }

    
    // INSTANCE METHOD
    
    @Override
    public Outcome<Boolean> isEditable(EditContext context, PropertyDescriptor descriptor)
    {
        // Read-only names are collected from UserStoryField on every call, so marking a field
        // read-only there blocks it here with no other change.
        Collection<String> absent = new ArrayList<String>();
        for (UserStoryField i : UserStoryField.values())
            if(i.isReadOnly())
            	absent.add(i.getName());
        
        if (PropertyMatcher.hasAnyName(descriptor, 
                absent.toArray(new String[absent.size()])))
            return Outcome.of(false);
        return super.isEditable(context, descriptor);
    }


    @Override
    public Outcome<Boolean> checkEditable(EditContext context, PropertyDescriptor descriptor, Object value)
    {
        Outcome<Boolean> c = super.checkEditable(context, descriptor, value);

        // A null outcome means the superclass gave no answer, so the checks below still run.
        if (c != null && !c.getValue())
            // edit is already vetoed
            return c;
        
        // validate fields handled by this filter
        if (this.manager.matchesNameOrDescription(descriptor))
        {
            // Repeats the read-only test of isEditable, so a read-only field is refused here as
            // well.
            final String name = descriptor.getName();
        	for (UserStoryField i : UserStoryField.values())
        		if(i.isReadOnly()&& i.getName().equals(name))
        			return Outcome.of(false);
        	
            // ascertain the current user story record
        	UserStoryRecord record = (UserStoryRecord) context.getTarget();
            
            // verify edited value

            ValidationResult result;
            // Dispatches on the property name: string fields go to their setter unchanged, and any
            // other matched name is accepted with ValidationResult.ok(). This method catches no
            // exception, so a failing cast or setter propagates to the caller.
            if ("name".equals(name))
                result = record.setName((String) value);
            else if ("description".equals(name))
                result = record.setDescription((String) value);
            else if (UserStoryField.userStoryId.getName().equals(name))
                result = record.setUserStoryId((String) value);
            else if (UserStoryField.days.getName().equals(name))
                result = record.setDays((String) value);
            else if (UserStoryField.backlog.getName().equals(name))
            {
            	Boolean m;
            	// Maps the choice to a Boolean: YES gives true, NO gives false, and any other
            	// value, including null, gives null. The null is still passed to setBacklog.
            	if(BooleanChoices.YES.equals(value))
            		m = true;
            	else if (BooleanChoices.NO.equals(value))
            		m= false;
            	else m= null;
            	
                result = record.setBacklog(m);
                
            }
            else if (UserStoryField.spike.getName().equals(name))
            {
            	Boolean m;
            	// The same mapping is applied to the spike flag, and the result is sent to
            	// setSpike.
            	if(BooleanChoices.YES.equals(value))
            		m = true;
            	else if (BooleanChoices.NO.equals(value))
            		m= false;
            	else m= null;
            	
                result = record.setSpike(m);
                
            }
            else
                result = ValidationResult.ok();
                
                // Runs after every branch above, not only the last one, because the else has no
                // braces. Errors are displayed before the edit is refused.
                if (result.hasErrors())
                    result.showErrors();
                
                // Example: a days value rejected by setDays yields Outcome.of(false), while a
                // matched name with no branch yields true.
                return Outcome.of(!result.hasErrors());
            
        }
        
        // Descriptors the filter does not match keep the superclass outcome, which may be null.
        return c;
    }

}
