/*
 * Adds an artifact to an element ref's outputs. It creates an EAOutput child of the ref, points
 * the child's artifact property at the artifact, and appends it to the outputs collection.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.MetaModelElement;

/**
 * "Add to Output": makes the artifact an output of the element ref.
 */
public class AddToOutputAction implements ActionListener {
    private final ElementRef elementRef;

    private final MetaModelElement artifact;

    private final EditPermission permission;

    public AddToOutputAction(ElementRef elementRef, MetaModelElement artifact, EditPermission permission) {
        this.elementRef = elementRef;
        this.artifact = artifact;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        // A null permission lets the edit through. Otherwise a ref the permission refuses is left
        // unchanged.
        if (this.permission != null && !this.permission.isEditable(this.elementRef))
            return;
        // Nothing checks for an existing output of the same artifact, so each run adds another
        // one.
        DiagramElement output = this.elementRef.createChild("EAOutput");
        output.setModelPropertyAsMetaModelElement("artifact", this.artifact);
        this.elementRef.getModelPropertyAsMetaModelElementCollection("outputs", true).addMetaModelElement(output);
    }
}
