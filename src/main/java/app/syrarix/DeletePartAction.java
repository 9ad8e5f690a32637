/*
 * Deletes the part held by the shape once the optional permission check and
 * SyraRixActions.confirmDeletePart both pass.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.PartShape;

/**
 * "Delete Part": deletes the part after its confirmation.
 */
public class DeletePartAction implements ActionListener {
    private final Component context;

    private final PartShape shape;

    private final EditPermission permission;

    public DeletePartAction(Component context, PartShape shape, EditPermission permission) {
        this.context = context;
        this.shape = shape;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        // With a null permission, only the confirmation stands between the click and delete(null).
        // The shape object itself is not changed.
        if (this.permission != null && !this.permission.isEditable(this.shape.part))
            return;
        if (SyraRixActions.confirmDeletePart(this.context, this.shape.part))
            this.shape.part.delete(null);
    }
}
