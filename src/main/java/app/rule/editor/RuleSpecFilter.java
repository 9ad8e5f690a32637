/*
 * Deprecated grid column context that supplies RuleSpecHandler and RuleSpecEditHandler. It also
 * offers descriptor tests: child-collection type, presenters or audiences, purpose, and
 * timeFrequency.
 */
package app.rule.editor;

import v.modelfilter.ModelFilter;
import app.grid.ColumnHandler;
import app.grid.EditHandler;
import app.grid.GridColumn;
import app.spec.ElementType;
import app.properties.PropertyDescriptor;
import app.properties.PropertyMatcher;
import app.ui.Grid;

@Deprecated
public class RuleSpecFilter extends GridColumn {

    
    public RuleSpecFilter(Grid view, ModelFilter filter)
    {
        super(view, filter);
    }
    
    
    final boolean isChildren(PropertyDescriptor descriptor)
    {
        // Decided by the descriptor's type, not its name: true only for ElementType.Children.
        return descriptor.getType() == ElementType.Children;
    }
    
    
    final boolean hasPresentersAudiences(PropertyDescriptor descriptor)
    {
        // True when the name is "presenters" or "audiences"; the other two tests below each match
        // a single name.
        return PropertyMatcher.hasName(descriptor,
                        "presenters",
                        "audiences");
        
    }
    
    final boolean hasPurpose(PropertyDescriptor descriptor) 
    {
    	return PropertyMatcher.hasName(descriptor,
        		"purpose");
        
    }
    
    final boolean hasTimeFrequency(PropertyDescriptor descriptor) 
    {
    	return PropertyMatcher.hasName(descriptor,
    			"timeFrequency");
        
    }
    
    @Override
    protected ColumnHandler createHandler()
    {
        return new RuleSpecHandler(this, this);
    }

    
    @Override
    protected EditHandler createEditHandler()
    {
        return new RuleSpecEditHandler(this, this);
    }

}
