/*
 * Puts an ArtifactTransfer, wrapping a one-element array that holds the artifact's id, on the
 * system clipboard when fired.
 */
package app.syrarix;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.clipboard.ArtifactTransfer;
import app.datatable.MetaModelElement;

/**
 * "Copy as Input": puts the artifact's id on the clipboard for "Paste as Input".
 */
public class CopyAsInputAction implements ActionListener {
    private final MetaModelElement artifact;

    public CopyAsInputAction(MetaModelElement artifact) {
        this.artifact = artifact;
    }

    public void actionPerformed(ActionEvent e) {
        // A null owner means this action is not notified when another copy replaces the clipboard
        // contents.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                new ArtifactTransfer(new String[]{this.artifact.getId()}), null);
    }
}
