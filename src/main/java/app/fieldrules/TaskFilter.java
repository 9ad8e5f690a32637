/*
 * Grid column context for tasks. It supplies TaskStatusFilter as its edit handler, which uses
 * matchesNameOrDescription to choose the properties it validates.
 */
package app.fieldrules;

import java.util.ArrayList;
import java.util.Collection;

import v.modelfilter.ModelFilter;
import app.grid.EditHandler;
import app.grid.GridColumn;
import app.properties.PropertyDescriptor;
import app.properties.PropertyMatcher;
import app.ui.Grid;
import app.welbevia.ModelField;

public class TaskFilter extends GridColumn {

    public TaskFilter(Grid view, ModelFilter filter)
    {
        super(view, filter);
    }
    
    /**
     * True for "name", "description" or any ModelField name, rebuilding that list on every call.
     */
    final boolean matchesNameOrDescription(PropertyDescriptor descriptor)
    {
        if (PropertyMatcher.hasName(descriptor, 
                "name", 
                "description"))
            return true;
        
        Collection<String> absent = new ArrayList<String>();
        for (ModelField i :ModelField.values())
            absent.add(i.getName());
        
        return PropertyMatcher.hasAnyName(descriptor, absent.toArray(new String[absent.size()]));
    }

    @Override
    protected EditHandler createEditHandler()
    {
        return new TaskStatusFilter(this, this);
    }

}
