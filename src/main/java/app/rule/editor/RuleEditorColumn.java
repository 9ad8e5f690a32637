/*
 * Column handler for the rule grid, owned by RuleEditorSupport. It shows child collections as text
 * and registers an Open Rule Editor toolbar button on first use. It also decides which toolbar
 * commands the grid offers, based on what the column controller permits, and enables the rule
 * editor button only when exactly one rule element is selected. addToolbarItems must run before
 * updateToolbarState, which reads the registered button.
 */
package app.rule.editor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import app.buttons.IconButton;
import app.commands.ToolbarBuilder;
import app.datatable.DiagramElement;
import app.datatable.RuleElement;
import app.grid.ColumnContext;
import app.grid.ColumnController;
import app.grid.DefaultColumnHandler;
import app.grid.UniqueStringList;
import app.i18n.Localizer;
import app.icons.IconAdapter;
import app.icons.IconFactory;
import app.images.EditorIcon;
import app.properties.PropertyDescriptor;
import app.toolbar.ToolbarItem;
import app.view.TextCellRenderer;

class RuleEditorColumn extends DefaultColumnHandler {

	
    final RuleEditorSupport manager;
    
    
    RuleEditorColumn(RuleEditorSupport masterContext, ColumnContext context)
    {
        super(context);
        
        this.manager = masterContext;
    }

    
    @Override
    protected boolean configureEditor(PropertyDescriptor descriptor, JTable table, int columnPosition)
    {
        // Properties the owner classifies as children get a TextCellRenderer; returning true skips
        // the default configuration for them.
        if (this.manager.isChildren(descriptor))
        {
            TableColumn column = table.getColumnModel().getColumn(columnPosition);
            column.setCellRenderer(new TextCellRenderer(getGrid()));
            
            return true;
        }
        
        return super.configureEditor(descriptor, table, columnPosition);
    }
    
    
    @Override
    protected void addToolbarItems(ToolbarBuilder builder, UniqueStringList commands)
    {
        ColumnController controller = getGrid().getColumnController();
        
        final String id = "BusinessRule.OpenRuleEditor";
        String c = "ModelBased";
        
        // This guard stops the button from being created and added to the toolbar again when the
        // builder already holds the id.
        if (builder.getItem(id) == null)
        {
            final OpenRuleEditorAction a = new OpenRuleEditorAction(this);
            
            a.putValue(Action.SHORT_DESCRIPTION, Localizer.getInstance().translate("Open Rule Editor"));
            a.putValue(Action.SMALL_ICON, new IconAdapter(IconFactory.create(new EditorIcon())));
            
            final AbstractButton button = new IconButton(a);
            // Visibility follows the grid's toolbar setting at the moment the button is created.
            button.setVisible(getGrid().isToolbarVisible());
            getGrid().toolbar.add(new ToolbarItem(new JComponent[] { button }));
            
            // Registering the button under the id lets later calls find it, both in this guard and
            // in updateToolbarState.
            builder.addItem(id, button, false, c);
        }
        
        
        // The list fixes the command order: the fixed entries, then OpenSpec when the controller
        // has creatable types, then ShowView and Visualize when it has placeable types, then
        // ConfigColumn and Refresh, and finally the Excel export and import only when
        // canCreateHere is true.
        Collection<String> list = new ArrayList<String>();
        list.add("GridDiagramSpec");
        
        list.add("CreateModel");
        
        list.add("BusinessRule.OpenRuleEditor");
        
        if (controller.hasCreatableTypes())
        {
            list.add("OpenSpec");
        }
        
        if (controller.hasPlaceableTypes())
        {
            list.add("ShowView");
            
            list.add("Visualize");
        }
        
        list.add("ConfigColumn");
        
        list.add("Refresh");
        
        if (controller.canCreateHere())
        {
            list.add("ExportExcel");
            
            list.add("ImportExcel");
        }
        
        // Example: with placeable types, nothing creatable and canCreateHere false, the names
        // passed are GridDiagramSpec, CreateModel, BusinessRule.OpenRuleEditor, ShowView,
        // Visualize, ConfigColumn and Refresh.
        commands.addUniqueItems(list.toArray(new String[list.size()]));

        
    }
    
    
    @Override
    public void updateToolbarState(ToolbarBuilder builder, DiagramElement[] elements)
    {
        super.updateToolbarState(builder, elements);
        
        // The button must already have been registered by addToolbarItems, because this component
        // is used directly.
        Component c = builder.getItem("BusinessRule.OpenRuleEditor");
        boolean e = true;
        
        // The button is enabled only when exactly one element is selected and it is a RuleElement.
        // A null, empty or multiple selection, or a single non-rule element, disables it; for
        // example, two selected rules give false.
        if (elements == null || elements.length != 1)
            e = false;
        else if (!(elements[0] instanceof RuleElement))
            e = false;
        
        c.setEnabled(e);
        
    }
    
    
}
