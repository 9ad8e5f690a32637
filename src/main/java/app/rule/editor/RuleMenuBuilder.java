/*
 * Adds an Open Rule Editor entry to the popup menu for rule elements. The item's
 * OpenRuleEditorListener captures the element and the owning RuleEditorSupport; other elements get
 * no entry.
 */
package app.rule.editor;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.commands.MenuGroup;
import app.datatable.DiagramElement;
import app.datatable.RuleElement;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.i18n.Messages;
import app.icons.IconAdapter;
import app.icons.IconFactory;
import app.images.MenuIcon;

class RuleMenuBuilder extends DefaultEditHandler {

    
    final RuleEditorSupport manager;
    
    
    RuleMenuBuilder(RuleEditorSupport masterContext, ColumnContext context)
    {
        super(context);
        
        this.manager = masterContext;
    }
    
    
    @Override
    protected void addMenuItems(JPopupMenu menu, DiagramElement element, MenuGroup group)
    {
        if (element instanceof RuleElement)
        {
            // The item is added between group.open and group.close, so the group encloses it. For
            // non-rule elements, no group is opened.
            group.open();
            
            final JMenuItem item = new JMenuItem(Messages.get("Open Rule Editor"));
            item.setIcon(new IconAdapter(IconFactory.createMenu(new MenuIcon())));
            item.addActionListener(new OpenRuleEditorListener(this.manager, element));
            menu.add(item);
            
            group.close();
        }
    }

}
