/*
 * Builds a dialog that puts the names of the element and its scope into one message, with Yes and
 * No buttons. Each button stores its choice, passes it to setResult and closes the dialog.
 * getChoice reads the stored choice afterwards.
 */
package app.architecture;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.datatable.DiagramElement;
import app.dialog.BaseDialog;
import app.i18n.Messages;

/**
 * Asks whether the scope of an element being deleted is deleted along with it: Yes (choice 0) or
 * No (choice 1, also when the dialog is closed).
 */
public class DeleteScopePrompt extends BaseDialog
{
    /**
     * The default of 1 is what getChoice answers when no button was pressed.
     */
    private int choice = 1;

    public DeleteScopePrompt(DiagramElement element, DiagramElement scope)
    {
        setDialogTitle(Messages.get("Delete"));
        JLabel text = new JLabel(Messages.format("\"{0}\" belongs to the scope \"{1}\". Delete the scope as well?",
                new String[] { String.valueOf(element.getName()), String.valueOf(scope.getName()) }));
        text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JButton yes = new JButton(Messages.get("Yes"));
        yes.addActionListener(e -> answer(0));
        JButton no = new JButton(Messages.get("No"));
        no.addActionListener(e -> answer(1));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(yes);
        buttons.add(no);
        add(text, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setOkButton(yes);
    }

    private void answer(int choice)
    {
        // The field is set before closeDialog, so getChoice is already correct once the dialog is
        // gone.
        this.choice = choice;
        setResult(choice);
        closeDialog();
    }

    /** 0 when the user chose Yes, else 1. */
    public int getChoice()
    {
        return this.choice;
    }
}
