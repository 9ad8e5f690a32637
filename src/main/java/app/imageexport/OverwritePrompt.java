/*
 * Shows a four-button question through JOptionPane with translated labels. The answer is kept in a
 * static field shared by every caller, so a "Yes to All" stays visible to later checks until
 * setRememberedAnswer changes it.
 */
package app.imageexport;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.i18n.Localizer;

/**
 * Asks whether an existing file may be overwritten: 0 yes, 1 yes to all (asked no more), 2 no
 * (choose another file), 3 cancel. The last answer is remembered.
 */
public final class OverwritePrompt {
    /**
     * Holds -1 until the first answer is given.
     */
    private static int rememberedAnswer = -1;

    private OverwritePrompt() {
    }

    public static int getRememberedAnswer() {
        return rememberedAnswer;
    }

    public static void setRememberedAnswer(int answer) {
        rememberedAnswer = answer;
    }

    public static int ask(Component parent, String fileName) {
        Localizer localizer = Localizer.getInstance();
        String[] options = { localizer.translate("Yes"), localizer.translate("Yes to All"), localizer.translate("No"),
                localizer.translate("Cancel") };
        int answer = JOptionPane.showOptionDialog(parent, localizer.translate("Overwrite file ") + fileName + "?",
                localizer.translate("Question"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        // showOptionDialog returns -1 when the dialog is closed without a button, and this is
        // treated as cancel.
        if (answer < 0) {
            answer = 3;
        }
        rememberedAnswer = answer;
        return answer;
    }
}
