/*
 * Shows a localized information dialog that names the edition for the level, then runs the
 * callback. Without a display the dialog is skipped but the callback still runs, so callers
 * continue either way. A null callback is allowed.
 */
package app.diagram.editor;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import app.callback.Callback;
import app.i18n.Messages;
import app.io.Editions;

/**
 * Tells the user that a feature needs a higher licence level, then calls back. It grants nothing.
 */
public final class UpgradePrompt {

    private UpgradePrompt() {
    }

    public static void show(int level, Component parent, Callback callback) {
        if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(parent,
                    Messages.format("This feature needs {0} or above.", new String[] {Messages.get(Editions.getName(level))}),
                    Messages.get("Upgrade"), JOptionPane.INFORMATION_MESSAGE);
        }
        if (callback != null) {
            callback.invoke();
        }
    }
}
