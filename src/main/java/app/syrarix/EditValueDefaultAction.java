/*
 * Casts the text or value artifact to DiagramElement and passes it to ArtifactEdits.editText
 * titled "Default Value", with "defaultValue" as the property and no permission.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.MetaModelElement;

/**
 * "Default Value..." of a text or value artifact.
 */
public class EditValueDefaultAction implements ActionListener {
    private final MetaModelElement artifact;

    private final Component context;

    private final ElementRef elementRef;

    public EditValueDefaultAction(MetaModelElement artifact, Component context, ElementRef elementRef) {
        this.artifact = artifact;
        this.context = context;
        this.elementRef = elementRef;
    }

    public void actionPerformed(ActionEvent e) {
        // The constructor takes context before elementRef, the reverse of
        // EditDiagramDefaultAction; the edit call itself is the same.
        ArtifactEdits.editText(this.context, "Default Value", (DiagramElement) this.artifact, "defaultValue", null);
    }
}
