/*
 * Column handler that installs a TextCellRenderer on the child-list columns its RuleSpecFilter
 * identifies. All other columns are left to DefaultColumnHandler.
 */
package app.rule.editor;

import javax.swing.JTable;

import app.grid.ColumnContext;
import app.grid.DefaultColumnHandler;
import app.properties.PropertyDescriptor;
import app.view.TextCellRenderer;

/**
 * Column handler of rule specifications: child lists are shown as text.
 */
class RuleSpecHandler extends DefaultColumnHandler
{
    final RuleSpecFilter manager;

    RuleSpecHandler(RuleSpecFilter masterContext, ColumnContext context)
    {
        super(context);
        this.manager = masterContext;
    }

    @Override
    protected boolean configureEditor(PropertyDescriptor descriptor, JTable table, int columnPosition)
    {
        if (this.manager.isChildren(descriptor))
        {
            table.getColumnModel().getColumn(columnPosition).setCellRenderer(new TextCellRenderer(getGrid()));
            // Returns without calling the default configuration, so a child-list column gets only
            // the text renderer and no default editor setup.
            return true;
        }
        return super.configureEditor(descriptor, table, columnPosition);
    }
}
