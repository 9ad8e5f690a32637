/*
 * Stacks property editors vertically beneath a sub-level header label that starts hidden.
 * addEditor appends each editor at the bottom. getEditors returns only the editor children, in the
 * order they were added, so the header is never counted.
 */
package app.ui.property;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.i18n.Messages;

/**
 * The column's property editors one below the other: the first names the column's property, each
 * next one a sub-level of the one above. The sub-level header shows while a level offers
 * sub-levels.
 */
class PropertyListPanel extends JPanel {

    /**
     * Always the first child; it starts hidden, and only code outside this class changes its
     * visibility.
     */
    final JLabel subLevelHeader = new JLabel(Messages.get("Sub-levels"));

    PropertyListPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.subLevelHeader.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.subLevelHeader.setVisible(false);
        // Added before any editor, so every editor added later lands below it.
        add(this.subLevelHeader);
    }

    /** Adds the editor below the last one. */
    void addEditor(PropertyEditorPanel editor) {
        editor.setAlignmentX(Component.LEFT_ALIGNMENT);
        add(editor);
    }

    /** The editors from the top level down. */
    List<PropertyEditorPanel> getEditors() {
        List<PropertyEditorPanel> editors = new ArrayList<>();
        for (Component child : getComponents()) {
            // Skips the header and any other non-editor child, so index 0 is always the top-level
            // editor.
            if (child instanceof PropertyEditorPanel) {
                editors.add((PropertyEditorPanel) child);
            }
        }
        return editors;
    }
}
