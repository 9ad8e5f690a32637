/*
 * Represents a member row with a fixed ordinal, name and email, plus a mutable selection flag. A
 * static helper builds the create-member form: two labelled text fields laid out on a grid, with
 * the name pre-filled when a suggestion is given. The helper hands these fields to
 * CreateMemberDialog, which checks them. After a confirmed dialog it reads the same field objects
 * back into a MemberDraft.
 */
package app.welbevia;

import java.awt.GridBagConstraints;
import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.dialog.BaseDialog;
import app.i18n.Messages;
import app.layout.GridBagBuilder;

public class MemberEntry
{
    public MemberEntry(int ordinal, String name, String email)
    {
        this.ordinal = ordinal;
        this.name = name;
        this.email = email;
    }

    public void setSelected(boolean selected)
    {
        _selected = selected;
    }

    public boolean isSelected()
    {
        return _selected;
    }

    public static MemberDraft showCreateMemberDialog(String possibleName, Component component)
    {
        JPanel panel = new JPanel();
        JLabel nameLabel = new JLabel(Messages.get("Name:"));
        JTextField nameField = new JTextField(30);
        JLabel emailLabel = new JLabel(Messages.get("Email (Login ID):"));
        JTextField emailField = new JTextField(40);

        GridBagLayout gridbag = new GridBagLayout();
        panel.setLayout(gridbag);
        GridBagBuilder gbb = new GridBagBuilder();
        gbb.insets.set(5, 5, 5, 5);
        gbb.anchor(GridBagConstraints.WEST);
        gridbag.setConstraints(nameLabel, gbb.build());
        gridbag.setConstraints(emailLabel, gbb.build());
        gbb.gridWidth(2);
        gbb.fill(GridBagConstraints.HORIZONTAL);
        gbb.remainderWidth();
        gridbag.setConstraints(nameField, gbb.build());
        gbb.weightX(1.0);
        gridbag.setConstraints(emailField, gbb.build());

        panel.add(nameLabel);
        panel.add(nameField);
        panel.add(emailLabel);
        panel.add(emailField);

        // A null, blank or whitespace-only suggestion leaves the name field empty.
        if (possibleName != null && possibleName.trim().length() > 0)
            nameField.setText(possibleName);

        BaseDialog dialog = new CreateMemberDialog(Messages.get("Create Member"), panel, nameField, emailField);
        // CreateMemberDialog.onOk sets result 0 once both fields are non-blank; any other result
        // gives null.
        if (dialog.showDialog(component) != 0) {
            return null;
        }

        // The texts are returned untrimmed, so leading and trailing spaces pass through.
        return new MemberDraft(nameField.getText(), emailField.getText());
    }


    public final int ordinal;
    public final String name;
    public final String email;

    private boolean _selected;
}
