/*
 * A list of the repository's ETL table diagrams from which the user picks one table. Subclasses
 * learn of choices through selectionChanged, which receives false for every selection event and
 * true for a double-click on a selected item. Each list item wraps a new EtlTable bound to one
 * diagram's id, so items are told apart by object identity.
 */
package app.ui.tablepick;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import app.combo.ComboItemRenderer;
import app.combo.ProcessComboItem;
import app.i18n.Messages;
import app.etl.Diagram;
import app.etl.ElementTypeInfo;
import app.etl.EtlTable;
import app.model.ModelRepository;

public abstract class TablePickerPanel extends JPanel {

    protected abstract void selectionChanged(final boolean confirm);

    private JList<ProcessComboItem> table;

    public void setSelectedElement(EtlTable table) {
        ProcessComboItem found = null;
        if (table != null) {
            ListModel<ProcessComboItem> model = this.table.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                ProcessComboItem test = model.getElementAt(i);
                // Matches by reference, so only an EtlTable taken from this panel is found; an
                // equal table built elsewhere clears the selection instead.
                if (test.getUserObject() == table) {
                    found = test;
                    break;
                }
            }
        }
        if (found != null) {
            // Passing true also scrolls the list so that the chosen item is visible.
            this.table.setSelectedValue(found, true);
        } else {
            this.table.clearSelection();
        }
    }

    public EtlTable getSelectedElement() {
        ProcessComboItem obj = table.getSelectedValue();
        return (obj != null) ? (EtlTable) obj.getUserObject() : null;
    }

    public TablePickerPanel(ModelRepository repository) {
        final DefaultListModel<ProcessComboItem> model = new DefaultListModel<>();
        ElementTypeInfo type = repository.getTypeRegistry().getTypeInfo("ETLTableDiagram");
        // A missing type, or one with no diagrams, leaves the list empty, and getSelectedElement
        // then returns null.
        if (type != null && !type.isEmpty()) {
            for (Diagram d : type.getDiagrams()) {
                // Each entry is the ETL table whose settings the listed diagram keeps.
                EtlTable table = new EtlTable();
                table.setRepository(repository);
                table.setDiagramAddress(d.getId());
                model.addElement(new ProcessComboItem(d.getName(), null, table));
            }
        }
        JList<ProcessComboItem> list = new JList<>(model);
        list.setCellRenderer(new ComboItemRenderer());
        // Single selection means getSelectedElement always reflects at most one table.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(10);
        list.addListSelectionListener(new TableSelectionListener(this));
        list.addMouseListener(new TableClickAdapter(this));
        this.table = list;

        setLayout(new BorderLayout(0, 0));
        add(new JLabel(Messages.get("Select Table:")), BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
    }
}
