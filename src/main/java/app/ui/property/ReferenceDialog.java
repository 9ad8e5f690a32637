/*
 * Conditions dialog that records result 0 and closes on OK, which ReferenceAction reads as
 * confirmation to apply the conditions.
 */
package app.ui.property;

import java.awt.Component;

import app.dialogs.StandardDialog;

class ReferenceDialog extends StandardDialog {
    final ReferenceAction owner;

    ReferenceDialog(ReferenceAction owner, String caption, Component contentPane, boolean resizable) {
        super(caption, contentPane, resizable);
        this.owner = owner;
    }

    protected void okPressed() {
        super.setResult(0);
        super.close();
    }
}
