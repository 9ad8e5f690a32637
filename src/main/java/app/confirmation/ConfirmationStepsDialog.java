/*
 * A modal dialog that lists the steps of one chosen confirmation and turns each edit into a sync
 * item. Every change goes through run, which opens a request, submits the item to the queue, sends
 * it and then reloads the table from the DAO, so the table reflects the stored steps rather than
 * local edits. The combo box selection decides which steps are shown, and shown keeps the loaded
 * entities in table-row order.
 */
package app.confirmation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import app.database.ConfirmationEntity;
import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.model.ModelRepository;
import app.sync.SyncItem;
import app.sync.SyncJobs;
import app.sync.SyncQueue;
import app.sync.SyncRequest;
import app.ui.Dialogs;

/**
 * The confirmation steps of the current project's file: each add, text or expected-result change
 * and deletion is applied to the file through its sync operation, queued, and sent to the team
 * server.
 */
public final class ConfirmationStepsDialog extends JDialog {

    private final SyncQueue queue;

    private final ModelRepository project;

    /**
     * Holds an empty-string placeholder followed by ConfirmationEntity objects, hence the Object
     * element type.
     */
    private final JComboBox<Object> confirmations = new JComboBox<Object>();

    /**
     * Cells are read-only; text changes happen only through the buttons, which sync them.
     */
    private final DefaultTableModel steps = new DefaultTableModel(new Object[] {"Step", "Expected Result", "Server Id"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private final JTable table = new JTable(steps);

    /**
     * Index i holds the entity of table row i; selectedStep and addStep rely on this to map a
     * selected row back to its step.
     */
    private ConfirmationStepEntity[] shown = new ConfirmationStepEntity[0];

    private ConfirmationStepsDialog(Window owner, SyncQueue queue, ModelRepository project) {
        super(owner, "Confirmation Steps", ModalityType.APPLICATION_MODAL);
        this.queue = queue;
        this.project = project;

        confirmations.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                Object text = value instanceof ConfirmationEntity ? ((ConfirmationEntity) value).getName() : "(no confirmation)";
                return super.getListCellRendererComponent(list, text, index, selected, focus);
            }
        });
        // Fires whenever the selection changes, including while loadConfirmations adds items, so
        // the steps follow the selection.
        confirmations.addActionListener(e -> showSteps());

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Confirmation:"));
        top.add(confirmations);
        top.add(button("New Confirmation...", this::newConfirmation));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("Add Step...", this::addStep));
        buttons.add(button("Edit Step...", this::editStep));
        buttons.add(button("Edit Expected Result...", this::editExpectedResult));
        buttons.add(button("Delete Step", this::deleteStep));
        buttons.add(button("Close", this::dispose));

        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(760, 380);
        setLocationRelativeTo(owner);
        // Initial load with nothing to preselect, leaving the placeholder selected.
        loadConfirmations(null);
    }

    /**
     * Shows the steps of the project's file; tells the user when the project has no file yet.
     */
    public static void show(Component parent, ModelRepository project) {
        SyncQueue queue = SyncJobs.queue(parent, project);
        // A null queue means there is nothing to sync to, and no dialog opens.
        if (queue != null) {
            Window owner = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
            new ConfirmationStepsDialog(owner, queue, project).setVisible(true);
        }
    }

    private JButton button(String text, Runnable action) {
        JButton button = new JButton(text);
        button.addActionListener(e -> action.run());
        return button;
    }

    private SessionContext context() {
        return queue.getContext();
    }

    private void loadConfirmations(Integer selectVpId) {
        confirmations.removeAllItems();
        // The placeholder comes first so a fresh list starts with no confirmation selected; the
        // renderer shows it as "(no confirmation)".
        confirmations.addItem("");
        ConfirmationEntity[] all = context().getConfirmationDao().findAll();
        // A null result from findAll is treated as an empty list.
        for (ConfirmationEntity confirmation : all == null ? new ConfirmationEntity[0] : all) {
            confirmations.addItem(confirmation);
            // With selectVpId null no entity matches, so the placeholder stays selected.
            if (confirmation.getVpId().equals(selectVpId)) {
                confirmations.setSelectedItem(confirmation);
            }
        }
        // Called once more at the end so the table matches the final selection.
        showSteps();
    }

    private Integer confirmationVpId() {
        Object selected = confirmations.getSelectedItem();
        // Null when the placeholder is selected.
        return selected instanceof ConfirmationEntity ? ((ConfirmationEntity) selected).getVpId() : null;
    }

    private void showSteps() {
        ConfirmationStepEntity[] found = context().getConfirmationStepDao().findByConfirmationVpId(confirmationVpId());
        shown = found == null ? new ConfirmationStepEntity[0] : found;
        // Clears the old rows before refilling, keeping rows and shown aligned.
        steps.setRowCount(0);
        for (ConfirmationStepEntity step : shown) {
            steps.addRow(new Object[] {step.getStep(), step.getExpectedResult(), step.getId()});
        }
    }

    private ConfirmationStepEntity selectedStep() {
        int row = table.getSelectedRow();
        // No selection gives -1; the user is warned and callers treat the null as nothing to do.
        if (row < 0) {
            Dialogs.showWarning(this, "Select a step first.");
            return null;
        }
        return shown[row];
    }

    private void newConfirmation() {
        String name = Dialogs.input(this, "Confirmation name:");
        if (name != null && !name.isEmpty()) {
            ConfirmationEntity confirmation = new ConfirmationEntity();
            confirmation.setName(name);
            context().getConfirmationDao().insert(confirmation);
            // The list is rebuilt and the new confirmation selected by the vpId it carries after
            // insert.
            loadConfirmations(confirmation.getVpId());
        }
    }

    /**
     * The new step goes before the selected step, or at the end when none is selected.
     */
    private void addStep() {
        String step = Dialogs.input(this, "Step:");
        // A null answer ends the add; an empty step text is still accepted.
        if (step == null) {
            return;
        }
        String expectedResult = Dialogs.input(this, "Expected result:", "");
        if (expectedResult == null) {
            return;
        }
        int row = table.getSelectedRow();
        // Example: with row 2 selected the new step is placed before shown[2]; with no selection
        // beforeVpId is null and it goes last.
        Integer beforeVpId = row < 0 ? null : shown[row].getVpId();
        run(new ConfirmationStep(confirmationVpId(), step, expectedResult, beforeVpId));
    }

    private void editStep() {
        ConfirmationStepEntity step = selectedStep();
        // A missing selection skips the prompt, so text stays null and nothing runs.
        String text = step == null ? null : Dialogs.input(this, "Step:", step.getStep());
        if (text != null) {
            run(new StepUpdate(step.getVpId(), text));
        }
    }

    private void editExpectedResult() {
        ConfirmationStepEntity step = selectedStep();
        String text = step == null ? null : Dialogs.input(this, "Expected result:", step.getExpectedResult());
        if (text != null) {
            run(new ExpectedResultUpdate(step.getVpId(), text));
        }
    }

    private void deleteStep() {
        ConfirmationStepEntity step = selectedStep();
        if (step != null) {
            run(new StepDeletion(step.getVpId()));
        }
    }

    /**
     * Applies the operation to the file and queues it, then sends the queue; tells the user what
     * stays queued.
     */
    private void run(SyncItem item) {
        SyncRequest request = SyncRequest.open(queue, project);
        // When submit returns false the operation was not applied and nothing is sent.
        if (!queue.submit(item, request)) {
            Dialogs.showWarning(this, "The step is not in the project.");
        } else {
            queue.send(request);
            // Items still pending after send did not reach the server and are reported by count.
            int left = queue.getPending().length;
            if (left > 0) {
                Dialogs.showWarning(this, left + " change(s) stay queued: the team server cannot be reached.");
            }
        }
        // Reloads in every case so the table shows the stored state after success or failure.
        showSteps();
    }
}
