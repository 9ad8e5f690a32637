/*
 * Builds its list once, in the constructor, from every ModelEntry among the project's elements,
 * then wires selection, OK and Cancel to abstract hooks. Subclasses supply the button texts and
 * decide what a choice, OK and Cancel do. dismiss and openModel are helpers for those hooks: both
 * close the enclosing window, and openModel first asks the application to open the model.
 */
package app.diagram.editor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import app.datatable.DiagramElement;
import app.datatable.ModelEntry;
import app.services.ServiceLocator;

/**
 * A panel that lists the business models (ModelEntry) of the action's project with an OK and a
 * Cancel button: subclasses give the buttons' texts and what a choice, OK and Cancel do.
 */
abstract class TransformMode extends JPanel {
    private final ConfigureAction configureAction;
    private final JList models;

    TransformMode(final ConfigureAction configureAction) {
        super(new BorderLayout(0, 4));
        this.configureAction = configureAction;
        // Filled only here, so models added to the project later appear only in a newly built
        // panel.
        DefaultListModel entries = new DefaultListModel();
        for (DiagramElement element : configureAction.getContext().getProject().getAllElements()) {
            // Only ModelEntry elements enter the list, which is what lets getSelectedModel cast
            // the selected value.
            if (element instanceof ModelEntry)
                entries.addElement(element);
        }
        this.models = new JList(entries);
        // Single selection means there is at most one chosen model for getSelectedValue to return.
        this.models.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.models.addListSelectionListener(e -> {
            // Skips events fired while the selection is still adjusting, and a cleared selection,
            // so handleSelection runs once per settled, non-null choice.
            if (!e.getValueIsAdjusting() && getSelectedModel() != null)
                handleSelection(getSelectedModel());
        });
        // The text getters run inside this constructor, before the subclass's own fields are
        // initialised, so they should return values that need no subclass state.
        final JButton okButton = new JButton(getOkButtonText());
        final JButton cancelButton = new JButton(getCancelButtonText());
        okButton.addActionListener(e -> onOkPressed(okButton));
        // The Cancel hook receives both buttons, while the OK hook receives only its own button.
        cancelButton.addActionListener(e -> onCancelPressed(okButton, cancelButton));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        add(new JScrollPane(this.models), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    /** The action the panel belongs to. */
    ConfigureAction getConfigureAction() {
        return this.configureAction;
    }

    /** Told the model the user chose in the list. */
    protected abstract void handleSelection(ModelEntry businessModel);

    protected abstract String getOkButtonText();

    protected abstract void onOkPressed(JButton okButton);

    protected abstract String getCancelButtonText();

    protected abstract void onCancelPressed(JButton okButton, JButton cancelButton);

    /** The chosen model, or null. */
    protected ModelEntry getSelectedModel() {
        // Null when nothing is selected; otherwise the cast holds because the list holds only
        // ModelEntry values.
        return (ModelEntry) this.models.getSelectedValue();
    }

    /** Closes the window the button is in. */
    protected void dismiss(JButton button) {
        // getWindowAncestor returns null when the button is not yet in a window, and then nothing
        // is closed.
        Window window = SwingUtilities.getWindowAncestor(button);
        if (window != null)
            window.dispose();
    }

    /** Opens the model in the application's window and closes the panel's window. */
    protected void openModel(ModelEntry businessModel) {
        // The model is opened before the window closes; the window is found from this panel rather
        // than from a button.
        ServiceLocator.getInstance().getApplication().open(businessModel);
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null)
            window.dispose();
    }
}
