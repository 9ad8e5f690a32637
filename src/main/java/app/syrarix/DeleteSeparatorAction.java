/*
 * Deletes the separator held by the shape after the optional permission check and a Yes/No
 * confirmation. The confirmation is built directly with JOptionPane, with its message and title
 * looked up through Messages.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

import app.artifacts.SeparatorShape;
import app.i18n.Messages;

/**
 * "Delete Separator": deletes the separator after its confirmation.
 */
public class DeleteSeparatorAction implements ActionListener {
    private final Component context;

    private final SeparatorShape shape;

    private final EditPermission permission;

    public DeleteSeparatorAction(Component context, SeparatorShape shape, EditPermission permission) {
        this.context = context;
        this.shape = shape;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        if (this.permission != null && !this.permission.isEditable(this.shape.separator))
            return;
        int answer = JOptionPane.showConfirmDialog(this.context, Messages.get("Delete the separator?"),
                Messages.get("Delete Separator"), JOptionPane.YES_NO_OPTION);
        // Only YES_OPTION deletes. No, closing the dialog, or any other return value leaves the
        // separator in place.
        if (answer == JOptionPane.YES_OPTION)
            this.shape.separator.delete(null);
    }
}
