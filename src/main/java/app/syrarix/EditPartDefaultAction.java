/*
 * Casts the element behind the handle to DiagramElement and hands it to ArtifactEdits.editText
 * under the "Default Value" title, with "defaultValue" as the key and no permission.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import v.modelfilter.ElementHandle;

/**
 * "Default Value..." of a repeatable part: edits the part's default value.
 */
public class EditPartDefaultAction implements ActionListener {
    private final ElementHandle handle;

    private final ElementRef elementRef;

    private final Component context;

    public EditPartDefaultAction(ElementHandle handle, ElementRef elementRef, Component context) {
        this.handle = handle;
        this.elementRef = elementRef;
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        // The handle's target is looked up when the item fires, not when the action is built.
        ArtifactEdits.editText(this.context, "Default Value", (DiagramElement) this.handle.getTarget(), "defaultValue", null);
    }
}
