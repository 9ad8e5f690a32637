/*
 * Wraps a diagram element: checkEditable guards against read-only projects, and applyChanges
 * replays a ChangeSet inside one edit session so the undo records and property writes form a
 * single undo step.
 */
package app.core;

import app.datatable.DiagramElement;
import app.edit.EditSession;

/**
 * A diagram as the items drawn on it change it: edits are applied to its project in one
 * transaction, unless the project is read-only.
 */
public class DiagramPage {
    private final DiagramElement diagram;

    public DiagramPage(DiagramElement diagram) {
        this.diagram = diagram;
    }

    /** Throws IllegalStateException where the diagram's project is read-only. */
    public void checkEditable() {
        if (diagram.getModelRepository().isReadOnly()) {
            throw new IllegalStateException("The diagram " + diagram.getName() + " is read-only.");
        }
    }

    /** Records the change set's undo records and writes its property values, as one undo step. */
    public void applyChanges(ChangeSet changes) {
        // A change set created with commit false is dropped here untouched.
        if (!changes.isCommitted()) {
            return;
        }
        EditSession session = diagram.getModelRepository().getEditSession();
        session.begin();
        try {
            // Undo records are recorded before the property writes, in the order they were added.
            for (javax.swing.undo.UndoableEdit edit : changes.edits) {
                session.record(edit);
            }
            for (int i = 0; i < changes.nodes.size(); i++) {
                DiagramElement node = changes.nodes.get(i);
                String name = changes.names.get(i);
                Object value = changes.values.get(i);
                // The value's runtime type picks the setter; anything not Boolean or Integer, null
                // included, is cast to String, so another type throws ClassCastException.
                if (value instanceof Boolean) {
                    node.setModelPropertyAsBoolean(name, (Boolean) value);
                } else if (value instanceof Integer) {
                    node.setModelPropertyAsInt(name, (Integer) value);
                } else {
                    node.setModelPropertyAsString(name, (String) value);
                }
            }
        } finally {
            // In finally so the session opened by begin is always committed, even when a write
            // throws.
            session.commit();
        }
    }
}
