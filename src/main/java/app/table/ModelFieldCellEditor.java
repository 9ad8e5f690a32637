/*
 * Builds a field view for the row's web model and property, reads its kind and current selection,
 * and gathers candidates from the repository for each reference type. The kind then picks a text
 * field, a combo with an empty first entry, or a multi-select list shown in a dialog. The kind is
 * kept in a field so that getCellEditorValue and stopCellEditing read the component that was
 * handed out. The components are reused across cells and refilled on each edit.
 */
package app.table;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import app.datatable.DiagramElement;
import app.fieldrules.ModelFieldSupport;
import app.fieldview.FieldView;
import app.fieldview.FieldViewOptions;
import app.fieldview.ModelFieldView;
import app.properties.PropertyDescriptor;
import app.ui.Grid;
import app.util.DateFormats;
import app.welbevia.WebModel;
import v.modelfilter.ModelFilter;

/**
 * Edits a web model's field cell as its field view asks: a date typed as yyyy-MM-dd (text that is
 * no date is refused), one element of the field's reference types, or several, checked in a list;
 * other fields as a line of text.
 */
public class ModelFieldCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private final Grid grid;
    private final JTextField text = new JTextField();
    private final JComboBox<Object> choices = new JComboBox<Object>();
    private final JList<Object> list = new JList<Object>();
    private FieldViewOptions.Kind kind;

    public ModelFieldCellEditor(Grid grid)
    {
        this.grid = grid;
        this.text.addActionListener(e -> stopCellEditing());
        // One renderer shows diagram elements by name in both the combo and the list. Other
        // values, such as the empty entry, show as they are.
        DefaultListCellRenderer names = new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus)
            {
                return super.getListCellRendererComponent(list, value instanceof DiagramElement ? ((DiagramElement) value).getName() : value, index, selected, focus);
            }
        };
        this.choices.setRenderer(names);
        this.list.setCellRenderer(names);
        this.list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        DiagramElement element = this.grid.getRowElement(table.convertRowIndexToModel(row));
        PropertyDescriptor property = this.grid.getColumns().getProperties()[table.convertColumnIndexToModel(column)];
        // Rows must be web models, or this cast fails.
        FieldView view = ModelFieldSupport.createFieldView((WebModel) element, property.getName(), null, 0);
        // Only a ModelFieldView with a selection supplies current elements; any other view starts
        // with none.
        DiagramElement[] current = view instanceof ModelFieldView && ((ModelFieldView) view).getSelection() != null
                ? ((ModelFieldView) view).getSelection() : new DiagramElement[0];
        this.kind = view.getOptions().getKind();
        List<Object> candidates = new ArrayList<Object>();
        // Candidates are all repository elements of each reference type's model type, grouped by
        // type. With no reference types there are no candidates.
        if (view.getOptions().getReferenceTypes() != null) {
            for (ModelFilter type : view.getOptions().getReferenceTypes()) {
                candidates.addAll(Arrays.asList(this.grid.getRepository().findElements(type.getModelType())));
            }
        }
        switch (this.kind) {
            case Reference:
                this.choices.removeAllItems();
                // The empty string is the entry for none. If the current element is not among the
                // candidates it cannot be selected, so the empty entry, added first, stays
                // selected.
                this.choices.addItem("");
                for (Object candidate : candidates) {
                    this.choices.addItem(candidate);
                }
                this.choices.setSelectedItem(current.length == 0 ? "" : current[0]);
                return this.choices;
            case ReferenceList:
                // setListData replaces the list model, which clears the previous cell's selection.
                // A current element missing from the candidates gives index -1, which
                // addSelectionInterval ignores.
                this.list.setListData(candidates.toArray());
                for (DiagramElement selected : current) {
                    int index = candidates.indexOf(selected);
                    this.list.addSelectionInterval(index, index);
                }
                // the elements are checked in a list of their own, shown once the cell is in editing
                SwingUtilities.invokeLater(() -> {
                    if (JOptionPane.showConfirmDialog(table, new JScrollPane(this.list), property.getLabel(),
                            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
                        stopCellEditing();
                    } else {
                        cancelCellEditing();
                    }
                });
                // While the dialog is open, this label shows the field's text in the cell.
                return new JLabel(view.getText());
            default:
                this.text.setText(view.getText());
                return this.text;
        }
    }

    /** The date, the element (null for none), the elements, or the text. */
    @Override
    public Object getCellEditorValue()
    {
        switch (this.kind) {
            case Plain:
                return DateFormats.parseDate(this.text.getText());
            case Reference:
                // The empty entry is a String, so choosing it gives null.
                return this.choices.getSelectedItem() instanceof DiagramElement ? this.choices.getSelectedItem() : null;
            case ReferenceList:
                // The checked elements come back in list order.
                return this.list.getSelectedValuesList().toArray(new DiagramElement[0]);
            default:
                return this.text.getText();
        }
    }

    /** A date cell keeps editing while its text is no date. */
    @Override
    public boolean stopCellEditing()
    {
        // Only the Plain kind is checked, since it alone is parsed as a date in
        // getCellEditorValue. Blank or whitespace-only text may always stop.
        if (this.kind == FieldViewOptions.Kind.Plain && this.text.getText().trim().length() > 0
                && DateFormats.parseDate(this.text.getText()) == null) {
            return false;
        }
        return super.stopCellEditing();
    }
}
