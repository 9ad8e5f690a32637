/*
 * Gathers one edit's changes for DiagramPage.applyChanges: undo records go to edits, and each
 * property write is split over nodes, names and values, which are package-visible so the page can
 * read them.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.UndoableEdit;

import app.datatable.DiagramElement;
import app.edit.EditSession;

/**
 * The changes of one edit: undo records of objects outside the model, and property values to
 * write to diagram nodes. A diagram page applies them in one transaction (DiagramPage.applyChanges);
 * a change set made with commit false is never applied.
 */
public class ChangeSet {
    private final boolean commit;
    final List<UndoableEdit> edits = new ArrayList<UndoableEdit>();
    /**
     * nodes, names and values stay index-aligned: entry i of each belongs to the same write.
     */
    final List<DiagramElement> nodes = new ArrayList<DiagramElement>();
    final List<String> names = new ArrayList<String>();
    final List<Object> values = new ArrayList<Object>();
    private Object oldValue;
    private Object newValue;

    public ChangeSet() {
        // By default a change set is committed, that is, applied.
        this(true);
    }

    public ChangeSet(boolean commit) {
        this.commit = commit;
    }

    public boolean isCommitted() {
        return commit;
    }

    public void addEdit(UndoableEdit edit) {
        edits.add(edit);
    }

    /** True while the current project undoes or redoes an edit. */
    public boolean isUndoing() {
        EditSession session = EditSession.getCurrent();
        return session != null && session.isUndoing();
    }

    /** Keeps the value that the edit changes, before and after. */
    public void recordChange(Object oldValue, Object newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    /** Queues the value of the node's property (a Boolean, an Integer or a String). */
    public void setProperty(DiagramElement node, String name, Object value) {
        // Adding to all three lists together keeps them aligned; writes are replayed in the order
        // added, so a later value for the same property wins.
        nodes.add(node);
        names.add(name);
        values.add(value);
    }
}
