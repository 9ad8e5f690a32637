/*
 * Edit rules for issue records, owned by IssueCreateFieldRule. isEditable blocks every column
 * named by a read-only IssueCreateField. checkEditable keeps a superclass veto. Then, for
 * descriptors accepted by the owner's isIssueCreateRestricted, it hands the value to the matching
 * IssueCreateRecord setter and allows the edit only if no errors come back.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.IssueCreateField;
import app.datatable.IssueCreateRecord;
import app.edit.EditContext;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.properties.PropertyDescriptor;
import app.properties.PropertyMatcher;
import app.support.ErrorLogger;
import app.welbevia.FieldSpec;
import app.welbevia.ValidationResult;

/**
 * Vetoes edits of read-only issue fields and validates edited values
 * against the issue record.
 */
class SpecStatusFilter extends DefaultEditHandler {
    
    // ATTRIBUTES
    
    final IssueCreateFieldRule manager;
    
    
    // CONSTRUCTORS
    
    SpecStatusFilter(IssueCreateFieldRule masterContext, ColumnContext context)
    {
        super(context);
        
        this.manager = masterContext;
    }

    
    // INSTANCE METHOD
    
    @Override
    public Outcome<Boolean> isEditable(EditContext context, PropertyDescriptor descriptor)
    {
    	// Rebuilt from IssueCreateField.values() on every call, reading each element through the
    	// FieldSpec type.
    	Collection<String> absent = new ArrayList<String>();
        for (FieldSpec i : IssueCreateField.values())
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

        // A null outcome is not a veto; the checks below still run.
        if (c != null && !c.getValue())
            // edit is already vetoed
            return c;
        
        // validate fields handled by this filter
        if (this.manager.isIssueCreateRestricted(descriptor))
        {
            // Repeats the read-only test so that a read-only name is refused even when a value is
            // checked.
            final String name = descriptor.getName();
        	for (FieldSpec i : IssueCreateField.values())
        		if(i.isReadOnly()&& i.getName().equals(name))
        			return Outcome.of(false);
        	
            // ascertain the current issue record
        	IssueCreateRecord record = (IssueCreateRecord) context.getTarget();
            
            // verify edited value
            try
            {
                ValidationResult result;
                // "subject", "briefDescription", the status field's name and "effort" each go to
                // their own setter. Any other accepted name passes with ValidationResult.ok().
                if ("subject".equals(name))
                    result = record.setSubject((String) value);
                else if ("briefDescription".equals(name))
                    result = record.setBriefDescription((String) value);
                else if (IssueCreateField.status.getName().equals(name))
                    result = record.setStatus((String) value);
                else if ("effort".equals(name))
                    result = record.setEffort((String) value);
                else
                    result = ValidationResult.ok();
                    
                if (result.hasErrors())
                    result.showErrors();
                
                // Example: an effort value rejected by setEffort shows its errors and yields
                // false; a value accepted without errors yields true.
                return Outcome.of(!result.hasErrors());
            }
            catch (Exception e)
            {
                // An exception inside the try, such as a value that is not a String, is logged.
                // The method then falls through and returns the superclass outcome.
                ErrorLogger.log(e);
            }
        }
        
        // Also reached for descriptors outside the restricted set; the outcome may be null.
        return c;
    }

}
