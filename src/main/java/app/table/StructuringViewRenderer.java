/*
 * Renders list cells for structuring-view choices: a ViewStructure is shown by its getLabel text,
 * and any other value is passed to the default renderer unchanged.
 */
package app.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.datatable.ViewStructure;

/**
 * Shows a structuring view choice by its localized label.
 */
public class StructuringViewRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index,
        boolean isSelected, boolean cellHasFocus)
    {
        Object text = value instanceof ViewStructure ? ((ViewStructure)value).getLabel() : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
