/*
 * Renders list cells for a relationship scope's "By" choice: a Byte is replaced by its
 * connector-type label from ContextUtil, and any other value, null included, goes to the default
 * renderer unchanged.
 */
package app.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.excel.ContextUtil;

/**
 * Shows a "By" value of a relationship scope (a Byte) as the name of its connector type.
 */
public class RelationshipByRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index,
        boolean isSelected, boolean cellHasFocus)
    {
        Object text = value instanceof Byte ? ContextUtil.getConnectorTypeLabel(((Byte)value).byteValue())
            : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
