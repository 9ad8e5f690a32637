/*
 * Validates the create-member form before it closes. onOk checks the name first and then the
 * email. A blank value shows a message and moves focus to that field. Only when both hold
 * non-blank text does it set result 0 and close.
 */
package app.welbevia;

import java.awt.Component;

import javax.swing.JTextField;

import app.dialog.BaseDialog;
import app.i18n.Messages;
import app.ui.Dialogs;

final class CreateMemberDialog
    extends BaseDialog
{

    final JTextField nameField, emailField;


    CreateMemberDialog(String title, Component centered, JTextField nameField, JTextField emailField) {
        super(title, centered);

        this.nameField = nameField;
        this.emailField = emailField;
    }


    protected void onOk() {
        String name = nameField.getText();
        String email = emailField.getText();
        if (name == null || name.trim().length() == 0) {
            Dialogs.showMessage(this, Messages.get("Name is required."), getDialogTitle(), 0);
            nameField.requestFocus();
            return;
        }
        if (email == null || email.trim().length() == 0) {
            Dialogs.showMessage(this, Messages.get("Email is required."), getDialogTitle(), 0);
            emailField.requestFocus();
            return;
        }

        // MemberEntry.showCreateMemberDialog treats result 0 as confirmation and then reads both
        // fields again.
        setResult(0);


        super.closeDialog();
    }
}
