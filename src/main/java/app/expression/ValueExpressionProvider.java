/*
 * Edits the "expression" model property of text and value artifacts through a plain input dialog
 * that is prefilled with the current expression.
 */
package app.expression;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.datatable.ProcessModel;
import app.datatable.TextArtifact;
import app.datatable.ValueArtifact;
import app.i18n.Messages;
import v.modelfilter.ElementHandle;

/**
 * The expression of a text or value artifact ("expression"): the text its value is computed by.
 */
public class ValueExpressionProvider implements ExpressionProvider
{
    public boolean supports(ProcessModel process, ElementHandle handle)
    {
        // Only the handle's target type matters; the process argument is not consulted.
        return handle.getTarget() instanceof TextArtifact || handle.getTarget() instanceof ValueArtifact;
    }

    public void edit(Component parent, DiagramElement artifact)
    {
        // An artifact that cannot be modified gets no dialog at all.
        if (!artifact.canModify())
            return;
        // With no selection values the dialog shows a free text field, initialised with the
        // current expression.
        Object answer = JOptionPane.showInputDialog(parent, Messages.get("Expression"), Messages.get("Edit Expression"),
                JOptionPane.PLAIN_MESSAGE, null, null, artifact.getModelPropertyAsString("expression"));
        // Cancel returns null and leaves the expression unchanged; an empty answer is stored as an
        // empty expression.
        if (answer != null)
            artifact.setModelPropertyAsString("expression", answer.toString());
    }
}
