package app.commands;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import app.datatable.DiagramElement;
import app.datatable.RuleElement;
import app.edit.EditSession;
import app.i18n.Messages;
import app.ui.Grid;

/**
 * Opens the rule editor: the text of one business rule, edited in a dialog; OK keeps the new
 * text as one undoable edit.
 */
public class RuleEditorLauncher
{
    /** Opens the editor of the rule selected in the grid; nothing unless exactly one rule is selected. */
    public static void open(Grid grid, boolean readOnly)
    {
        DiagramElement[] selected = grid.getSelectedElements();
        if (selected.length == 1) {
            open(selected[0], grid, readOnly);
        }
    }

    /**
     * Opens the editor of the rule.
     *
     * @param readOnly whether the text is only shown
     */
    public static void open(DiagramElement element, Grid view, boolean readOnly)
    {
        if (!(element instanceof RuleElement)) {
            return;
        }
        RuleElement rule = (RuleElement) element;
        String before = rule.getRuleText();
        JTextArea text = new JTextArea(before, 12, 48);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        boolean editable = !readOnly && !view.isReadOnly() && rule.canModify();
        text.setEditable(editable);
        // the text takes the focus once the dialog shows, so that typing goes into the rule
        text.addAncestorListener(new AncestorListener()
        {
            @Override
            public void ancestorAdded(AncestorEvent event)
            {
                SwingUtilities.invokeLater(text::requestFocusInWindow);
            }

            @Override
            public void ancestorRemoved(AncestorEvent event)
            {
            }

            @Override
            public void ancestorMoved(AncestorEvent event)
            {
            }
        });
        int answer = JOptionPane.showConfirmDialog(view, new JScrollPane(text),
                Messages.get("Rule Editor") + " - " + rule.getName(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        String after = text.getText();
        if (answer != JOptionPane.OK_OPTION || !editable || after.equals(before == null ? "" : before)) {
            return;
        }
        EditSession session = EditSession.getCurrent();
        if (session != null) {
            session.begin();
        }
        try {
            rule.setRuleText(after);
        } finally {
            if (session != null) {
                session.commit();
            }
        }
        view.refresh();
    }
}
