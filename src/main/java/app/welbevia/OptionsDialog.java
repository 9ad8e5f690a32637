/*
 * Builds a modeless dialog that holds an OptionsPanel for the project and a Close button that
 * disposes it. show creates a new dialog on every call and makes it visible. Because the dialog is
 * modeless, show returns at once while the dialog stays open.
 */
package app.welbevia;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import app.i18n.Messages;
import app.model.ModelRepository;

/**
 * The dialog of a project's web-model options ({@link OptionsPanel}).
 */
public class OptionsDialog extends JDialog {
    private final OptionsPanel panel;

    public OptionsDialog(Window owner, ModelRepository project) {
        // Being modeless, the dialog leaves the owner window usable while it is open.
        super(owner, Messages.get("Web Model Options"), ModalityType.MODELESS);
        this.panel = new OptionsPanel(project, this);
        JButton close = new JButton(Messages.get("Close"));
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        getContentPane().add(this.panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The size is fixed at 360 by 300 and the dialog is centred on its owner, or on the screen
        // when the owner is null.
        setSize(360, 300);
        setLocationRelativeTo(owner);
    }


    /** Shows the web-model options of the project. */
    public static OptionsDialog show(Window owner, ModelRepository project) {
        OptionsDialog dialog = new OptionsDialog(owner, project);
        dialog.setVisible(true);
        return dialog;
    }
}
