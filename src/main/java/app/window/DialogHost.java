/*
 * Builds a JDialog with a heading label at the top, the caller's content in the centre and an OK
 * button at the bottom right that disposes it. Callers create it, set the heading and content,
 * call fitToContent to pack and centre it, then call show. For a modal dialog, show blocks until
 * OK or close.
 */
package app.window;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.i18n.Messages;

/**
 * A dialog around a content panel, with a heading and an OK button.
 */
public class DialogHost {

    private final JDialog dialog;
    private final JLabel heading = new JLabel();

    private DialogHost(JDialog dialog) {
        this.dialog = dialog;
        JButton ok = new JButton(Messages.get("OK"));
        // OK disposes the dialog, which also releases its window resources.
        ok.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        dialog.getContentPane().add(heading, BorderLayout.NORTH);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter triggers OK.
        dialog.getRootPane().setDefaultButton(ok);
    }

    /** buttons names the button set; the dialog offers OK. */
    public static DialogHost create(Dialog owner, boolean modal, int buttons) {
        return new DialogHost(new JDialog(owner, modal));
    }

    public static DialogHost create(Frame owner, boolean modal, int buttons) {
        return new DialogHost(new JDialog(owner, modal));
    }

    public void setHeading(String text) {
        dialog.setTitle(text);
        // The same text serves as both the window title and the heading label.
        heading.setText(text);
    }

    public void setContent(Component content) {
        // BorderLayout shows one component per region, so a second call replaces the centre
        // content.
        dialog.getContentPane().add(content, BorderLayout.CENTER);
    }

    public void fitToContent() {
        // Call after setContent, since pack sizes the dialog to the components present; then
        // centre it on its owner.
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
    }

    public void allowResize(boolean resizable) {
        dialog.setResizable(resizable);
    }

    public void show() {
        dialog.setVisible(true);
    }
}
