/*
 * Grid column context for backlog user stories. It creates BacklogColumn as its column handler and
 * BacklogFilterPredicate as its edit handler. Both reach the property tests defined here through
 * their manager field.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.UserStoryField;
import app.edit.EditContext;
import v.modelfilter.ModelFilter;
import app.grid.ColumnHandler;
import app.grid.EditHandler;
import app.grid.GridColumn;
import app.properties.PropertyDescriptor;
import app.properties.PropertyMatcher;
import app.ui.Grid;

public class BacklogFilter extends GridColumn {

    
    public BacklogFilter(Grid view, ModelFilter filter)
    {
        super(view, filter);
    }
    
    
    @Deprecated
    final boolean referencesOnly(PropertyDescriptor descriptor)
    {
        // True for the content property or "references". BacklogColumn uses it to report
        // ReferenceValue as the data class.
        return PropertyMatcher.hasName(descriptor, EditContext.CONTENT_PROPERTY, "references"); 
    }
    
    /**
     * True for "name", "description" or any name from UserStoryField.values(); that list is
     * rebuilt on every call. BacklogFilterPredicate validates only the descriptors that pass this
     * test.
     */
    final boolean matchesNameOrDescription(PropertyDescriptor descriptor)
    {
        if (PropertyMatcher.hasName(descriptor, 
                "name", 
                "description"))
            return true;
        
        Collection<String> absent = new ArrayList<String>();
        for (UserStoryField i : UserStoryField.values())
            absent.add(i.getName());
        
        return PropertyMatcher.hasAnyName(descriptor, absent.toArray(new String[absent.size()]));
    }

    
    @Override
    protected ColumnHandler createHandler()
    {
        return new BacklogColumn(this, this);
    }

    
    @Override
    protected EditHandler createEditHandler()
    {
        return new BacklogFilterPredicate(this, this);
    }

}
