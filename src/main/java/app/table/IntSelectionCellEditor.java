/*
 * Offers, in order, the labels that ValueLookup holds for the row's model type and property. It
 * maps a stored number to a label's index and back.
 */
package app.table;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import app.datatable.DiagramElement;
import app.lookup.ValueLookup;
import app.properties.PropertyDescriptor;
import app.ui.Grid;

/**
 * Edits a whole-number property by choosing the label of its value; the value is the label's
 * position.
 */
public class IntSelectionCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private final Grid grid;
    private final JComboBox<String> choices = new JComboBox<String>();

    public IntSelectionCellEditor(Grid grid)
    {
        this.grid = grid;
        this.choices.addActionListener(e -> stopCellEditing());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        DiagramElement element = this.grid.getRowElement(table.convertRowIndexToModel(row));
        PropertyDescriptor property = this.grid.getColumns().getProperties()[table.convertColumnIndexToModel(column)];
        ValueLookup lookup = ValueLookup.find(element.getModelType(), property.getName());
        this.choices.removeAllItems();
        // With no lookup the list is empty, so no value is selected.
        if (lookup != null) {
            for (String label : lookup.getLabels()) {
                this.choices.addItem(label);
            }
        }
        try {
            // The trimmed stored text is the index, so " 2 " selects the third label. Text that is
            // not a number, or an index past the labels such as 7 with three labels, throws and
            // leaves nothing selected.
            this.choices.setSelectedIndex(value == null ? -1 : Integer.parseInt(value.toString().trim()));
        } catch (RuntimeException e) {
            this.choices.setSelectedIndex(-1);
        }
        return this.choices;
    }

    /** The chosen value as text, or null when none is chosen. */
    @Override
    public Object getCellEditorValue()
    {
        int index = this.choices.getSelectedIndex();
        // Example: choosing the third label gives "2".
        return index < 0 ? null : String.valueOf(index);
    }
}
