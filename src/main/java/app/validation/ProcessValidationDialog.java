/*
 * Keeps the problem texts of the latest validation in one shared instance and shows them as a
 * warning with a scrolling list. Access to the list is synchronized and getProblems returns a
 * copy, so show can read it while another thread replaces it through setProblems.
 */
package app.validation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.i18n.Messages;
import app.ui.Dialogs;

/**
 * Lists the problems the last validation of a process found.
 */
public final class ProcessValidationDialog
{
    private static final ProcessValidationDialog INSTANCE = new ProcessValidationDialog();

    private final List<String> problems = new ArrayList<String>();

    private ProcessValidationDialog()
    {
    }

    public static ProcessValidationDialog getInstance()
    {
        return INSTANCE;
    }

    public synchronized void setProblems(List<String> found)
    {
        // Clears before adding, so only the latest call's problems are kept.
        this.problems.clear();
        this.problems.addAll(found);
    }

    public synchronized List<String> getProblems()
    {
        return new ArrayList<String>(this.problems);
    }

    public void show()
    {
        // Works from a snapshot, so setProblems calls made while the dialog is open do not change
        // it.
        JList<String> list = new JList<String>(getProblems().toArray(new String[0]));
        Dialogs.showMessage(null, new JScrollPane(list), Messages.get("Validate Process"),
                JOptionPane.WARNING_MESSAGE);
    }
}
