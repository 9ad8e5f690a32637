/*
 * A menu action labelled "..." that asks for a column header height in an input dialog and passes
 * the parsed number to the viewport. The viewport is created with this action, so each action owns
 * exactly one, and getViewport hands it out. setHeight stores the height and lays out and repaints
 * the table.
 */
package ui.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Asks the height of a table's column header and applies it to the header's viewport.
 */
public class ConfigureAction extends AbstractAction {
    private final JComponent table;
    private final ResizableViewport viewport;
    /**
     * This is the value offered as the default in the dialog. It changes only through setHeight.
     */
    private int height;

    public ConfigureAction(JComponent table, int height) {
        super("...");
        this.table = table;
        this.viewport = new ResizableViewport(this);
        this.height = height;
    }

    public ResizableViewport getViewport() {
        return viewport;
    }

    /** Keeps the header height and lays the table out again. */
    public void setHeight(int height) {
        this.height = height;
        table.revalidate();
        table.repaint();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Cancel gives null and leaves everything unchanged. The text is trimmed, so " 40 " parses
        // to 40. Non-numbers only produce a message, and negative numbers are passed on as they
        // are.
        String text = JOptionPane.showInputDialog(table, "Header height:", String.valueOf(height));
        if (text != null) {
            try {
                viewport.setHeight(Integer.parseInt(text.trim()));
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(table, "Not a number: " + text);
            }
        }
    }
}
