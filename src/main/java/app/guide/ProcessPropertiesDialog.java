/*
 * Asks for a new process name in a modal input dialog over the process map's component, prefilled
 * with the current name.
 */
package app.guide;

import javax.swing.JOptionPane;

import app.datatable.ProcessModel;
import app.i18n.Messages;
import app.view.DiagramView;

/**
 * The properties of a guide-through process: its process name, edited on its process map.
 */
public final class ProcessPropertiesDialog
{
    private ProcessPropertiesDialog()
    {
    }

    public static void show(DiagramView diagram, ProcessModel process)
    {
        Object answer = JOptionPane.showInputDialog(diagram.getComponent(), Messages.get("Process name"),
                Messages.get("Process Properties"), JOptionPane.PLAIN_MESSAGE, null, null, process.getProcessName());
        // Cancel, a process that cannot be modified or an answer of only spaces changes nothing;
        // otherwise the trimmed text is stored in the "processName" model property.
        if (answer != null && process.canModify() && answer.toString().trim().length() > 0)
            process.setModelPropertyAsString("processName", answer.toString().trim());
    }
}
