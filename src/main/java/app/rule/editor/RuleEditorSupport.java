/*
 * GridColumn subclass that plugs rule-specific handlers into a grid. createHandler returns a
 * RuleEditorColumn and createEditHandler a RuleMenuBuilder, each given this column for both
 * constructor arguments.
 */
package app.rule.editor;

import app.grid.ColumnHandler;
import app.grid.EditHandler;
import app.grid.GridColumn;
import app.spec.ElementType;
import app.properties.PropertyDescriptor;
import app.ui.Grid;
import v.modelfilter.ModelFilter;

/**
 * The column of business rules in a grid: child lists shown as text, an Open Rule Editor button
 * on the toolbar and an Open Rule Editor item in the context menu of a rule.
 */
public class RuleEditorSupport extends GridColumn
{
    public RuleEditorSupport(Grid grid, ModelFilter filter)
    {
        super(grid, filter);
    }

    /** The grid the column belongs to. */
    public Grid getView()
    {
        return getGrid();
    }

    /** Whether the column lists the element's children. */
    final boolean isChildren(PropertyDescriptor descriptor)
    {
        // Only the Children element type counts; every other descriptor type returns false.
        return descriptor.getType() == ElementType.Children;
    }

    @Override
    protected ColumnHandler createHandler()
    {
        // A new handler is built on each call, with this column passed for both constructor
        // arguments.
        return new RuleEditorColumn(this, this);
    }

    @Override
    protected EditHandler createEditHandler()
    {
        return new RuleMenuBuilder(this, this);
    }
}
