/*
 * Hands the copied artifacts to ArtifactCreator.pasteAsInputs when fired.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;
import app.datatable.MetaModelElement;

/**
 * "Paste as Input(s)": makes the copied artifacts inputs of the element ref.
 */
public class PasteAsInputAction implements ActionListener {
    private final MetaModelElement[] artifacts;

    private final ArtifactCreator creator;

    public PasteAsInputAction(MetaModelElement[] artifacts, ArtifactCreator creator) {
        // The array is cloned so that later changes to the caller's array do not alter what gets
        // pasted. The elements themselves are shared, and a null array throws here.
        this.artifacts = artifacts.clone();
        this.creator = creator;
    }

    public void actionPerformed(ActionEvent e) {
        this.creator.pasteAsInputs(this.artifacts);
    }
}
