/*
 * Menu action that hands the part held by the shape to ArtifactEdits.editText under the "Configure
 * Part" title, with no property key and the caller's EditPermission.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.PartShape;

/**
 * "Configure Part...": edits the name of the part.
 */
public class ConfigurePartAction implements ActionListener {
    private final Component context;

    private final PartShape shape;

    private final EditPermission permission;

    public ConfigurePartAction(Component context, PartShape shape, EditPermission permission) {
        this.context = context;
        this.shape = shape;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        // The part is read from the shape when the item fires, not when the action is built.
        ArtifactEdits.editText(this.context, "Configure Part", this.shape.part, null, this.permission);
    }
}
