/*
 * Column handler for the backlog grid, owned by a BacklogFilter. It reports ReferenceValue as the
 * data class for the properties the filter treats as references, and it installs a dedicated
 * renderer on the content, references and rule text columns. After the default toolbar update it
 * disables three view commands whenever the selection contains a user story. Anything it does not
 * recognise goes to DefaultColumnHandler.
 */
package app.fieldrules;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import app.commands.ToolbarBuilder;
import app.datatable.DiagramElement;
import app.datatable.UserStory;
import app.edit.EditContext;
import app.grid.ColumnContext;
import app.grid.DefaultColumnHandler;
import app.grid.Outcome;
import app.properties.PropertyDescriptor;
import app.properties.PropertyMatcher;
import app.view.ReferenceRenderer;
import app.view.ReferenceValue;
import app.view.TextCellRenderer;

class BacklogColumn extends DefaultColumnHandler {

    
    final BacklogFilter manager;
    
    
    BacklogColumn(BacklogFilter masterContext, ColumnContext context)
    {
        super(context);
        
        this.manager = masterContext;
    }
    
    
    /**
     * The content property and "references" get ReferenceValue as their data class, as decided by
     * the owning filter's referencesOnly. All other descriptors get the superclass answer.
     */
    @Override
    public Outcome<Class> getDateClass(PropertyDescriptor descriptor)
    {
        // check current context
        if (this.manager.referencesOnly(descriptor))
            return Outcome.of(ReferenceValue.class);
        
        return super.getDateClass(descriptor);
    }
    
    
    /**
     * Returns true once a renderer is set, so the default configuration runs only for other
     * properties. Example: a "ruleText" column at position 3 gets a TextCellRenderer on column 3
     * of the table's column model.
     */
    @Override
    protected boolean configureEditor(PropertyDescriptor descriptor, JTable table, int position)
    {
        // assign custom renderer to cells
        if (PropertyMatcher.hasName(descriptor, EditContext.CONTENT_PROPERTY))
        {
            // Content cells get BacklogCellRenderer, which draws tag colours; a new renderer is
            // created on each call.
            BacklogCellRenderer renderer = new BacklogCellRenderer(this, getGrid());
            
            TableColumn column = table.getColumnModel().getColumn(position);
            column.setCellRenderer(renderer);
            return true;
        }
        // assign custom renderer to references
        else if (PropertyMatcher.hasName(descriptor, "references"))
        {
            ReferenceRenderer renderer = new ReferenceRenderer(getGrid());
            
            TableColumn column = table.getColumnModel().getColumn(position);
            column.setCellRenderer(renderer);
            return true;
        }
        // assign custom renderer to rule text
        else if (PropertyMatcher.hasName(descriptor, "ruleText"))
        {
            TextCellRenderer renderer = new TextCellRenderer(getGrid());
            
            TableColumn column = table.getColumnModel().getColumn(position);
            column.setCellRenderer(renderer);
            return true;
        }
        
        return super.configureEditor(descriptor, table, position);
    }

    
    /**
     * The default update runs first, and this override can only disable items. When no user story
     * is selected, every state set by the superclass is kept.
     */
    @Override
    public void updateToolbarState(ToolbarBuilder builder, DiagramElement[] elements)
    {
        super.updateToolbarState(builder, elements);
        
        // find out if any selected element is a user story
        boolean e = false;
        // A null selection counts as empty, so nothing is disabled. Example: for a selection of a
        // rule followed by a user story, the loop stops at the story and sets e.
        if (elements != null)
            for (DiagramElement i : elements)
                if (i instanceof UserStory)
                {
                    e = true;
                    break;
                }
        
        if (e)
        {
            final Component o = builder.getItem("OpenSpec");
            final Component s = builder.getItem("ShowView");
            final Component v = builder.getItem("Visualize");
            
            // The builder must already hold all three items, because each result from getItem is
            // used directly.
            o.setEnabled(false);
            s.setEnabled(false);
            v.setEnabled(false);
        }
        
    }
    
}
