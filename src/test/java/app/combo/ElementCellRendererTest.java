/*
 * Builds element-type entries, renders them through a fresh ElementCellRenderer, and reads back
 * the label's text and icon. The entries combine a type with either a stereotype set, whose flag
 * selects the joining operator, or a stereotype filter, whose names decide which indicator icons
 * held by an IconItemTable are composed into the label icon.
 */
package app.combo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.pushingpixels.flamingo.api.common.icon.EmptyResizableIcon;

import app.excel.ContextUtil;
import app.excel.ElementItem;
import app.excel.StereotypeFilter;
import app.excel.StereotypeSet;
import app.i18n.Messages;
import app.popup.IconItemTable;
import app.popup.ItemIcon;
import v.modelfilter.ModelFilter;

/** The text and icon of element-type entries: stereotypes joined by & or |, composed indicator icons. */
class ElementCellRendererTest {

    /**
     * Renders as row 0, neither selected nor focused, with a new renderer each call so that no
     * state carries over between renders.
     */
    private static JLabel render(JList list, Object value) {
        return (JLabel) new ElementCellRenderer(null).getListCellRendererComponent(list, value, 0, false, false);
    }

    @Test
    void stereotypesAreJoinedByTheirSetsOperatorAndAnEmptyTypeHasNoIcon() {
        ModelFilter type = ModelFilter.ofBuiltIn("Class");
        String name = ContextUtil.formatName(type, null);
        JList<Object> list = new JList<Object>();

        // A true flag joins with &, and the null stereotype is shown as the localized "No
        // Stereotype" in parentheses.
        ElementItem and = new ElementItem(type, new StereotypeSet(new String[] { "A", null }, true), null);
        assertEquals(name + " <<A>> & (" + Messages.get("No Stereotype") + ")", render(list, and).getText());
        // A false flag joins with |.
        ElementItem or = new ElementItem(type, new StereotypeSet(new String[] { "A", "B" }, false), null);
        assertEquals(name + " <<A>> | <<B>>", render(list, or).getText());

        // An empty string renders as EMPTY_LABEL and gets no icon.
        JLabel empty = render(list, "");
        assertEquals(ContextUtil.EMPTY_LABEL, empty.getText());
        assertNull(empty.getIcon());
    }

    @Test
    void onlyTheIndicatorsOfMatchingStereotypesAreComposed() {
        ElementItem item = new ElementItem(ModelFilter.ofBuiltIn("Class"), null, new StereotypeFilter(new String[] { "A", "B" }));
        IconItemTable list = new IconItemTable();
        list.setItemIcons(item, new ItemIcon[] { new ItemIcon("A", new EmptyResizableIcon(16)),
                new ItemIcon("C", new EmptyResizableIcon(16)), new ItemIcon("B", new EmptyResizableIcon(16)) });
        // The filter names A and B, so their two indicators enter the composed width and C's does
        // not.
        assertEquals(36, render(list, item).getIcon().getIconWidth());

        ElementItem other = new ElementItem(ModelFilter.ofBuiltIn("Class"), null, new StereotypeFilter(new String[] { "C" }));
        list.setItemIcons(other, new ItemIcon[] { new ItemIcon("A", new EmptyResizableIcon(16)) });
        // No indicator matches the filter's C, so the icon is just the type's own icon.
        assertEquals(ModelFilter.ofBuiltIn("Class").getIcon().getIconWidth(), render(list, other).getIcon().getIconWidth());
    }
}
