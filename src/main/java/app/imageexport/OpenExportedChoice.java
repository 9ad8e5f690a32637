/*
 * A one-column panel with the export message above three radio buttons. The ButtonGroup allows
 * only one to be selected, and opening the file is preselected.
 */
package app.imageexport;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import app.i18n.Messages;

/**
 * Asks what to open after an export: the exported file ('0'), its folder ('1') or nothing ('2').
 */
public class OpenExportedChoice extends JPanel {
    private final JRadioButton openFile = new JRadioButton(Messages.get("Open the exported file"), true);
    private final JRadioButton openFolder = new JRadioButton(Messages.get("Open the folder"));
    private final JRadioButton nothing = new JRadioButton(Messages.get("Do nothing"));

    public OpenExportedChoice(String diagramName, String exportFilePath) {
        super(new GridLayout(0, 1));
        add(new JLabel(Messages.format("{0} was exported to {1}.", new String[] { diagramName, exportFilePath })));
        ButtonGroup group = new ButtonGroup();
        for (JRadioButton button : new JRadioButton[] { openFile, openFolder, nothing }) {
            group.add(button);
            add(button);
        }
    }

    public byte getSelection() {
        // Returns the character codes of '0', '1' and '2' (48, 49 and 50), not the numbers 0 to 2,
        // so callers must compare against the characters.
        return openFile.isSelected() ? (byte) '0' : openFolder.isSelected() ? (byte) '1' : (byte) '2';
    }
}
