/*
 * Modal picker for an ETL table. The embedded panel reports selection changes, which enable OK
 * only while a table is selected and confirm at once when asked to. confirm stores the selection
 * with result 0 and closes, cancel clears it with result 1, and pick returns whatever was stored
 * after showDialog. choose then shows the picked table's diagram name and row types.
 */
package app.ui.tablepick;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.dialog.BaseDialog;
import app.etl.EtlTable;
import app.i18n.Messages;
import app.model.ModelRepository;
import v.modelfilter.ModelFilter;

/**
 * Asks for one of the project's ETL tables: OK, or a double click on a table, picks it.
 */
public class TablePickerDialog extends BaseDialog {
    private final TablePickerPanel panel;
    private final JButton okButton = new JButton(Messages.get("OK"));
    private EtlTable picked;

    public TablePickerDialog(ModelRepository repository, EtlTable current) {
        setDialogTitle(Messages.get("Select Table"));
        // An anonymous subclass hooks selection changes; confirm is true for the double-click case
        // and goes straight to confirm().
        this.panel = new TablePickerPanel(repository) {
            @Override
            protected void selectionChanged(boolean confirm) {
                TablePickerDialog.this.okButton.setEnabled(getSelectedElement() != null);
                if (confirm) {
                    confirm();
                }
            }
        };
        this.panel.setSelectedElement(current);
        // Sets the OK state from the preselection, so a null current table starts with OK
        // disabled.
        this.okButton.setEnabled(this.panel.getSelectedElement() != null);
        this.okButton.addActionListener(new OkActionListener(this));
        JButton cancelButton = new JButton(Messages.get("Cancel"));
        cancelButton.addActionListener(new CancelActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(this.okButton);
        buttons.add(cancelButton);
        add(this.panel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setOkButton(this.okButton);
        setCancelButton(cancelButton);
    }

    /** Keeps the selected table and closes. */
    void confirm() {
        this.picked = this.panel.getSelectedElement();
        // With nothing selected the dialog stays open and picked stays null.
        if (this.picked != null) {
            // 0 marks acceptance and cancel uses 1.
            setResult(0);
            closeDialog();
        }
    }

    /** Closes without a table. */
    void cancel() {
        this.picked = null;
        setResult(1);
        closeDialog();
    }

    /** Shows the picker and answers the table picked, or null. */
    public static EtlTable pick(Component parent, ModelRepository repository, EtlTable current) {
        TablePickerDialog dialog = new TablePickerDialog(repository, current);
        dialog.showDialog(parent);
        // Null after cancel, and also when the dialog closes any other way, since picked is set
        // only by confirm.
        return dialog.picked;
    }

    /** Tables menu: asks for one of the project's ETL tables and tells which one was picked, with its row types. */
    public static void choose(Component parent, ModelRepository repository) {
        EtlTable table = pick(parent, repository, null);
        if (table == null) {
            return;
        }
        StringBuilder types = new StringBuilder();
        for (ModelFilter type : table.getModelTypes()) {
            // A comma goes before every type but the first: types A and B give "A, B".
            types.append(types.length() == 0 ? "" : ", ").append(type.getModelType());
        }
        // The message reads as the diagram name followed by the types in brackets, such as "Orders
        // (A, B)".
        JOptionPane.showMessageDialog(parent, table.getDiagram().getName() + " (" + types + ")",
                Messages.get("Select Table"), JOptionPane.INFORMATION_MESSAGE);
    }
}
