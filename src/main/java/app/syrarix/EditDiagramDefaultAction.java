/*
 * Casts the diagram artifact to DiagramElement and hands it to ArtifactEdits.editText under the
 * "Default Value" title, with "defaultValue" as the property key and no permission.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.MetaModelElement;

/**
 * "Default Value..." of a diagram artifact.
 */
public class EditDiagramDefaultAction implements ActionListener {
    private final MetaModelElement artifact;

    private final ElementRef elementRef;

    private final Component context;

    public EditDiagramDefaultAction(MetaModelElement artifact, ElementRef elementRef, Component context) {
        this.artifact = artifact;
        this.elementRef = elementRef;
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        // The call matches EditValueDefaultAction and EditPartDefaultAction; the three differ only
        // in where the edited element comes from.
        ArtifactEdits.editText(this.context, "Default Value", (DiagramElement) this.artifact, "defaultValue", null);
    }
}
