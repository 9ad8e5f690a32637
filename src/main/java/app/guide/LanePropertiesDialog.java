/*
 * Builds a one-column form from the lane's current name and repeatable flag, shows it in a modal
 * OK/Cancel dialog, and writes both values back only when OK is pressed.
 */
package app.guide;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.datatable.Lane;
import app.i18n.Messages;

/**
 * The properties of a lane: its name and whether it is repeatable.
 */
public final class LanePropertiesDialog
{
    private LanePropertiesDialog()
    {
    }

    public static void show(Component parent, Lane lane)
    {
        JTextField name = new JTextField(lane.getName(), 24);
        JCheckBox repeatable = new JCheckBox(Messages.get("Repeatable"), lane.getModelPropertyAsBoolean("repeatable"));
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(new JLabel(Messages.get("Name")));
        panel.add(name);
        panel.add(repeatable);
        // A lane that cannot be modified still gets the dialog, read-only, and pressing OK then
        // writes nothing.
        boolean editable = lane.canModify();
        name.setEditable(editable);
        repeatable.setEnabled(editable);
        int answer = JOptionPane.showConfirmDialog(parent, panel, Messages.get("Lane Properties"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer == JOptionPane.OK_OPTION && editable) {
            // Name and flag are written together; leading and trailing spaces are dropped from the
            // name first.
            lane.setName(name.getText().trim());
            lane.setRepeatable(repeatable.isSelected());
        }
    }
}
