/*
 * Edit rules for story records, owned by StoryFilter. isEditable refuses columns named by a
 * read-only ModelField. checkEditable keeps a superclass veto. Then, for properties StoryFilter
 * matches, it passes the value to the StoryRecord setter for name, description or status, and
 * allows the edit only when that setter reports no errors.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.StoryRecord;
import app.edit.EditContext;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.properties.PropertyDescriptor;
import app.properties.PropertyMatcher;
import app.support.ErrorLogger;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.welbevia.ValidationResult;

class StoryStatusFilter extends DefaultEditHandler {

    // ATTRIBUTES
    
    final StoryFilter manager;
    
    
    // CONSTRUCTORS
    
    StoryStatusFilter(StoryFilter masterContext, ColumnContext context)
    {
        super(context);
        
        this.manager = masterContext;
    }
    

    // INSTANCE METHODS
    
    @Override
    public Outcome<Boolean> isEditable(EditContext context, PropertyDescriptor descriptor)
    {
        // read-only fields cannot be edited
        Collection<String> absent = new ArrayList<String>();
        for (FieldSpec i : ModelField.values())
            if(i.isReadOnly())
            	absent.add(i.getName());
        
        // A match returns false at once, without asking the superclass. Example: if ModelField
        // marks status read-only, a status column is never editable.
        if (PropertyMatcher.hasAnyName(descriptor, absent.toArray(new String[absent.size()])))
            return Outcome.of(false);
        
        return super.isEditable(context, descriptor);
    }


    @Override
    public Outcome<Boolean> checkEditable(EditContext context, PropertyDescriptor descriptor, Object value)
    {
        Outcome<Boolean> c = super.checkEditable(context, descriptor, value);

        // A null outcome does not stop validation.
        if (c != null && !c.getValue())
            // edit is already vetoed
            return c;
        
        // validate fields handled by this filter
        if (this.manager.matchesNameOrDescription(descriptor))
        {
            // Read-only names are refused again here, for calls that check a value directly.
            final String name = descriptor.getName();
        	for (FieldSpec i : ModelField.values())
        		if(i.isReadOnly()&& i.getName().equals(name))
        			return Outcome.of(false);
        	
            // ascertain the current story record
        	StoryRecord record = (StoryRecord) context.getTarget();
            
            // verify edited value
            try
            {
                ValidationResult result;
                // Any other matched name, such as a further ModelField, is accepted with
                // ValidationResult.ok().
                if ("name".equals(name))
                    result = record.setName((String) value);
                else if ("description".equals(name))
                    result = record.setDescription((String) value);
                else if (ModelField.status.getName().equals(name))
                    result = record.setStatus((String) value);
                else
                    result = ValidationResult.ok();
                    
                if (result.hasErrors())
                    result.showErrors();
                
                // The outcome is the inverse of hasErrors; errors are displayed before a refusal.
                return Outcome.of(!result.hasErrors());
            }
            catch (Exception e)
            {
                // Exceptions in the try, including a non-String value or a target of another type,
                // are logged, and the superclass outcome is returned instead.
                ErrorLogger.log(e);
            }
        }
        
        // Properties outside the match keep the superclass outcome, possibly null.
        return c;
    }

}
