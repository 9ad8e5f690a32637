/*
 * Opens a conditions dialog for the elements that an editor's property references, and on OK
 * stores the entered conditions as the editor's level names. The condition editor starts from the
 * existing conditions, or from the sub-level filters when there are none. It is placed in a
 * scrolling, borderless panel inside a ReferenceDialog.
 */
package app.ui.property;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JScrollPane;

import ui.filter.ConditionEditor;
import v.types.DiagramScope;
import app.dialogs.StandardDialog;
import app.support.DisplayScale;
import v.modelfilter.ModelFilter;
import app.i18n.Messages;
import app.layout.PanelBorders;
import app.panels.LayoutPanel;

class ReferenceAction implements ActionListener {
    final PropertyEditorPanel owner;

    ReferenceAction(PropertyEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final ConditionEditor dialog = new ConditionEditor(
            Messages.get("Conditions of the referenced element(s)"),
            owner.context, true, true, null, null, DiagramScope.Any);
        // The offered type names always come from the sub-level filters, even when existing
        // conditions are shown.
        dialog.setValues(
            owner.levelNames != null && owner.levelNames.length > 0
            ? owner.levelNames
            : owner.subLevels,
            ModelFilter.toTypeNames(owner.subLevels));
        final LayoutPanel panel = LayoutPanel.create(new BorderLayout());
        panel.add(dialog.getComponent(), BorderLayout.CENTER);
        // A scaled strut on the right keeps the editor clear of the vertical scroll bar's edge.
        panel.add(Box.createHorizontalStrut(DisplayScale.getInstance().scale(10)), BorderLayout.EAST);
        final JScrollPane pane = new JScrollPane(panel);
        pane.setBorder(PanelBorders.empty());
        final StandardDialog  picker = new ReferenceDialog(
            this,
            Messages.get("Conditions of the referenced element(s)"), pane, true);
        int result = picker.showDialog(owner, new Dimension(640, 240));
        // ReferenceDialog sets result 0 on OK; any other result leaves the conditions untouched.
        if (result == 0) {
            owner.setLevelNames(dialog.getValues());
        }
    }
}
