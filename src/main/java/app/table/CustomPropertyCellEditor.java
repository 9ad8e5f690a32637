/*
 * Picks the editor component for each cell from the property's editor spec, which is resolved
 * through the row element's property config. It keeps the editor type so that reading the value
 * and stopping use the same component. The text and choice components are reused for every cell
 * and refilled on each call. Enter in the text field or a pick in the list ends editing, but date
 * or time text that does not parse blocks stopping.
 */
package app.table;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import app.datatable.ChoiceSource;
import app.datatable.DiagramElement;
import app.edit.EditContext;
import app.properties.PropertyDescriptor;
import app.row.CustomPropertyConfig;
import app.row.EditorSpec;
import app.row.EditorType;
import app.ui.Grid;
import app.util.DateFormats;
import v.modelfilter.ModelFilter;

/**
 * Edits a custom property's cell with the editor its type asks for: a yes/no or choice list, a
 * date or a time typed as text, else a line of text.
 */
public class CustomPropertyCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private final Grid grid;
    private final JTextField text = new JTextField();
    private final JComboBox<String> choices = new JComboBox<String>();
    /**
     * Set on every edit; getCellEditorValue and stopCellEditing read it.
     */
    private EditorType editorType = EditorType.singleline;

    public CustomPropertyCellEditor(Grid grid)
    {
        this.grid = grid;
        this.text.addActionListener(e -> stopCellEditing());
        this.choices.addActionListener(e -> stopCellEditing());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        // View row and column are converted to model indexes, so a sorted or reordered table still
        // edits the right element and property.
        DiagramElement element = this.grid.getRowElement(table.convertRowIndexToModel(row));
        PropertyDescriptor property = this.grid.getColumns().getProperties()[table.convertColumnIndexToModel(column)];
        CustomPropertyConfig config = new EditContext(ModelFilter.ofElement(element), element).getPropertyConfig(property.getKey(), property.getLabel());
        EditorSpec spec = config.spec;
        // A spec that allows editing but has no known type is looked up in the grid's property
        // registry. When nothing is registered, the cell falls back to a single line of text.
        if (spec.editorType == EditorType.unknownAllowEditing) {
            EditorSpec registered = config.resolveEditorSpec(this.grid.getPropertyRegistry(), property);
            spec = registered == null ? new EditorSpec(EditorType.singleline, null, null) : registered;
        }
        this.editorType = spec.editorType;
        String current = value == null ? "" : value.toString();
        switch (this.editorType) {
            case $boolean:
                this.choices.removeAllItems();
                this.choices.addItem(ChoiceSource.UNSET);
                this.choices.addItem(ChoiceSource.TRUE_VALUE);
                this.choices.addItem(ChoiceSource.FALSE_VALUE);
                // The stored text is selected only if it is one of the three items. Otherwise the
                // unset item stays selected, because it was added first.
                this.choices.setSelectedItem(current);
                return this.choices;
            case $enum:
                this.choices.removeAllItems();
                // Without a choice list the combo stays empty and nothing is selected.
                if (spec.choiceList != null) {
                    for (String choice : spec.choiceList.getChoices()) {
                        this.choices.addItem(choice);
                    }
                }
                this.choices.setSelectedItem(current);
                return this.choices;
            default:
                this.text.setText(current);
                return this.text;
        }
    }

    /** The choice, the text, or the date or time that the text gives (null when it is none). */
    @Override
    public Object getCellEditorValue()
    {
        switch (this.editorType) {
            case $boolean:
            case $enum:
                return this.choices.getSelectedItem();
            case $date:
                return DateFormats.parseDate(this.text.getText());
            case $time:
                return DateFormats.parseTime(this.text.getText());
            default:
                return this.text.getText();
        }
    }

    /** A date or time cell keeps editing while its text is no date or time. */
    @Override
    public boolean stopCellEditing()
    {
        if ((this.editorType == EditorType.$date || this.editorType == EditorType.$time)
                && this.text.getText().trim().length() > 0 && this.getCellEditorValue() == null) {
            return false;
        }
        return super.stopCellEditing();
    }
}
