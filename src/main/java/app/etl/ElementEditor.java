/*
 * create decides whether an editor is made at all, and show asks for a name in an input dialog and
 * writes a non-empty answer back to the element.
 */
package app.etl;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.i18n.Messages;

/**
 * The editor of a model element opened from a web map: asks for the element's name and renames
 * it.
 */
public class ElementEditor {
    private final DiagramElement element;

    private ElementEditor(DiagramElement element) {
        this.element = element;
    }

    /** The editor of the element, or null when it may not be changed. */
    public static ElementEditor create(DiagramRenderer renderer, DiagramElement element, boolean editable) {
        // && binds before ||, so a null element gives null, and canModify is checked only when
        // editable is true.
        if (element == null || editable && !element.canModify()) {
            return null;
        }
        return new ElementEditor(element);
    }

    /** Shows the editor; a new name given is set on the element. */
    public void show() {
        // Skipped when headless, where JOptionPane would throw HeadlessException.
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        Object name = JOptionPane.showInputDialog(null, Messages.get("Name:"), this.element.getName());
        if (name != null && !name.toString().isEmpty()) {
            this.element.setName(name.toString());
        }
    }
}
