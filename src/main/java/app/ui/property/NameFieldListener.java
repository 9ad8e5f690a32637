/*
 * Keeps a property editor's current element in step with what the user types. Each document change
 * looks for a property or custom property with exactly that name among the editor's selectable
 * elements. The editor then shows the match, or no element when nothing matches.
 */
package app.ui.property;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.columns.ColumnDefinition;

class NameFieldListener implements DocumentListener {

    final PropertyEditorPanel owner;

    NameFieldListener(PropertyEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        updateFromText(e);
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        updateFromText(e);
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {
        updateFromText(e);
    }

    private void updateFromText(final DocumentEvent e) {
        // Skips the events caused by showElement writing the field itself, which would otherwise
        // run the lookup again on code-made text.
        if (owner.updatingText) {
            return;
        }
        ColumnDefinition found = null;
        final String name = owner.nameEditor.textField.getText();
        if (name != null && name.length() != 0) {
            owner.currentElement = null;
            // If several elements share the name, the last one in the list wins; other kinds are
            // never matched.
            for (ColumnDefinition element : owner.getChildElements()) {
                switch (element.getKind()) {
                    case Property:
                    case CustomProperty:
                        if (name.equals(element.getName())) {
                            found = element;
                        }
                        break;
                }
            }
        }
        owner.showElement(found, true);
    }
}
