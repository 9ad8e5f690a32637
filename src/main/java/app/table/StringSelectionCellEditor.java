/*
 * Edits a table cell with one reused combo box, refilled on each edit from the property definition
 * that matches the row element's model type and the column's property. A ListPropertyDefinition
 * makes the box non-editable and fills it with its value list. Any other definition, or none,
 * leaves the box empty and editable, so a value can only be typed in.
 */
package app.table;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import app.alvotor.ListPropertyDefinition;
import app.alvotor.PropertyDefinition;
import app.alvotor.PropertyDefinitionSet;
import app.datatable.DiagramElement;
import app.datatable.ProfileRegistry;
import app.properties.PropertyDescriptor;
import app.ui.Grid;

/**
 * Edits a text property by choosing one of its values: a list property offers only its list,
 * any other text property also takes a value typed in.
 */
public class StringSelectionCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private final Grid grid;
    private final JComboBox<String> choices = new JComboBox<String>();

    public StringSelectionCellEditor(Grid grid)
    {
        this.grid = grid;
        this.choices.addActionListener(e -> {
            // Only a non-editable box commits when the selection changes; an editable box waits
            // for the table to stop editing, so typing is not cut short.
            if ("comboBoxChanged".equals(e.getActionCommand()) && !this.choices.isEditable()) {
                stopCellEditing();
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        // View indexes are converted to model indexes, so sorting or moving columns cannot pick
        // the wrong element or property.
        DiagramElement element = this.grid.getRowElement(table.convertRowIndexToModel(row));
        PropertyDescriptor property = this.grid.getColumns().getProperties()[table.convertColumnIndexToModel(column)];
        PropertyDefinitionSet definitions = ProfileRegistry.instance().getDefinitionSet(element.getModelType());
        PropertyDefinition definition = definitions == null ? null : definitions.getProperty(property.getName());
        this.choices.removeAllItems();
        boolean list = definition instanceof ListPropertyDefinition;
        if (list && ((ListPropertyDefinition) definition).getValueList() != null) {
            for (String choice : ((ListPropertyDefinition) definition).getValueList().getValues()) {
                this.choices.addItem(choice);
            }
        }
        this.choices.setEditable(!list);
        this.choices.setSelectedItem(value == null ? null : value.toString());
        return this.choices;
    }

    @Override
    public Object getCellEditorValue()
    {
        // An editable box reads the typed text from its editor, because a typed value need not be
        // one of the items.
        Object selected = this.choices.isEditable() ? this.choices.getEditor().getItem() : this.choices.getSelectedItem();
        return selected == null ? null : selected.toString();
    }
}
