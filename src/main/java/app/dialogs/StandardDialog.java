/*
 * A BaseDialog with the OK and Cancel row that routes OK through the okPressed hook; Cancel goes
 * straight to closeDialog, so the result stays -1.
 */
package app.dialogs;

import java.awt.Component;
import java.awt.Dimension;

import app.dialog.BaseDialog;

/**
 * A modal dialog around a content pane with OK and Cancel: OK calls okPressed, which by default
 * sets result 0 and closes; Cancel closes with result -1.
 */
public class StandardDialog extends BaseDialog {

    public StandardDialog(String caption, Component contentPane, boolean resizable) {
        super(caption, contentPane);
    }

    @Override
    protected void onOk() {
        okPressed();
    }

    /** What OK does: sets result 0 and closes. */
    protected void okPressed() {
        setResult(0);
        close();
    }

    /** Closes the dialog. */
    public void close() {
        closeDialog();
    }

    /** Shows the dialog over parent in the size given and answers its result once closed. */
    public int showDialog(Component parent, Dimension size) {
        // The size is kept, so later shows that pass no size reuse it.
        setDialogSize(size.width, size.height);
        return showDialog(parent);
    }
}
