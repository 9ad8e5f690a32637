/*
 * Renders entries of a list of model element types, each shown as a formatted type name, its
 * stereotypes and an icon. The "More..." entry and values other than a String or an ElementItem
 * keep the default label. A String is looked up as a built-in filter, while an ElementItem
 * supplies its own filter and stereotypes. The icon comes from the filter. It can be swapped for a
 * SysML property icon, replaced by a composite of matching item icons when the list is an
 * IconItemTable, or fall back to a generic picture for Operation.
 */
package app.combo;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

import app.imaging.IconComposer;
import app.resources.ResourceIcons;
import app.i18n.Messages;
import app.icons.IconProvider;
import v.modelfilter.ModelFilter;
import app.excel.ContextUtil;
import app.excel.ElementItem;
import app.excel.StereotypeFilter;
import app.excel.StereotypeSet;
import app.popup.IconItemTable;
import app.popup.ItemIcon;

/**
 * Renders model element types with their stereotypes and icons.
 */
public class ElementCellRenderer extends DefaultListCellRenderer {
    /**
     * Passed to ContextUtil.formatName with the filter to produce the displayed type name.
     */
    private final String scope;
    /**
     * When true, the built-in Attribute type is drawn with the SysMLProperty icon instead of its
     * own.
     */
    private boolean sysMlIcons;

    public ElementCellRenderer(String scope) {
        this(scope, false);
    }
    public ElementCellRenderer(String scope, boolean sysMlIcons) {
        this.scope = scope;
        this.sysMlIcons = sysMlIcons;
    }

    @Override
    public Component getListCellRendererComponent(
            JList       list,
            Object      value,
            int         index,
            boolean     isSelected,
            boolean     cellHasFocus)
    {
        // The superclass sets colours, font and a toString text first, and the branches below
        // overwrite only text and icon.
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // The "More..." entry keeps the default rendering.
        if ("More...".equals(value)) {
            return c;
        }

        if (c instanceof JLabel) {
            JLabel label = (JLabel)c;
            ModelFilter filter = null;
            StereotypeSet stereotypes = null;

            if (value instanceof String) {
                String textValue = (String)value;
                // An empty string keeps a null filter, so the label gets the formatted null name
                // and its icon is cleared further down.
                if (textValue.length() == 0) {
                    filter = null;
                }
                else {
                    filter = ModelFilter.ofBuiltIn((String)value);
                }
            }
            else if (value instanceof ElementItem) {
                ElementItem item = (ElementItem)value;
                filter = item.filter;
                stereotypes = item.getStereotypes();
            }
            else
                return c;

            // Text.
            StringBuffer sb = new StringBuffer();
            sb.append(ContextUtil.formatName(filter, scope));
            if (stereotypes != null) {
                // The stereotype names are joined by "&" for an AND set and by "|" otherwise. For
                // example, an AND set of ["A", null] appends " <<A>> & (No Stereotype)", with the
                // last part translated through Messages.
                String pad = (stereotypes.isAnd()) ? "&" : "|";
                String[] strings = stereotypes.getNames();
                for (int i = 0; i < strings.length; i++) {
                    if (i > 0) {
                        sb.append(" ").append(pad);
                    }
                    String stereotypeName = strings[i];
                    if (stereotypeName == null) {
                        sb.append(" (" + Messages.get("No Stereotype") + ")");
                    }
                    else {
                        sb.append(" <<").append(stereotypeName).append(">>");
                    }
                }
            }
            label.setText(sb.toString());

            // Icon.
            if (filter != null && filter.name.length() != 0) {
                Icon icon;
                if (sysMlIcons) {
                    if (filter.isBuiltInNamed("Attribute"))
                        icon = IconProvider.getInstance().getIcon("SysMLProperty");
                    else
                        icon = filter.getIcon();
                }
                else {
                    icon = filter.getIcon();
                }

                // We'll compose an icon only if:
                //      list is an IconItemTable;
                //      item is an ElementItem;
                //      item specifies a StereotypeFilter.
                if (value instanceof ElementItem && list instanceof IconItemTable) {
                    ElementItem item = (ElementItem)value;
                    StereotypeFilter filt = item.getStereotypeFilter();
                    if (filt != null) {
                        // Only the icons whose stereotype matches the item's StereotypeFilter are
                        // collected. If none match, the filter's own icon stays.
                        ItemIcon[] indicator = ((IconItemTable)list).getItemIcons(item);
                        if (indicator != null) {
                            // Let's see if we have anything to do.
                            Collection active = new ArrayList();
                            for (ItemIcon itemIcon : indicator) {
                                if (filt.matches(itemIcon.stereotype)) {
                                    active.add(itemIcon.icon);
                                }
                            }
                            if (active.size() > 0) {
                                // The matching icons are composed at size 18. The typed array
                                // requires every collected icon to be a ResizableIcon.
                                icon = IconComposer.compose(18, (ResizableIcon[])active.toArray(new ResizableIcon[active.size()]));
                            }
                        }
                    }
                }

                // Fall back to a generic icon for Operation.
                if (icon == null && filter.isBuiltInNamed("Operation")) {
                    icon = ResourceIcons.getIcon("icons/VPUML/diagram/GenericModel.png");
                }

                label.setIcon(icon);
            }
            else {
                label.setIcon(null);
            }
        }

        return c;
    }
}
