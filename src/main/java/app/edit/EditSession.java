/*
 * Groups one project's model changes into transactions and turns each finished one into a step of
 * a Swing UndoManager with no step limit. Nested begin and commit calls share one CompoundEdit
 * through a depth count; only the outermost commit closes it. record drops anything that arrives
 * while not recording, and drops a second record for the same element creation, deletion or
 * property. Commit then has each property record capture its new value and ends the edit. An
 * undoable, non-empty transaction is kept, and the repository is told to fire a change. undo and
 * redo replay with recording paused, and the earlier pause state is restored afterwards.
 */
package app.edit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import app.datatable.DiagramElement;
import app.datatable.ModelProperty;
import app.model.ModelRepository;
import app.undo.ElementExistenceEdit;
import app.undo.PropertyValueEdit;

/**
 * The edits of one project. Changes made between begin and commit form one transaction; while
 * it is open and not paused, changes are recorded (the repository records property changes,
 * creations and deletions; callers add their own records), and an undoable transaction becomes
 * one step of undo and redo.
 */
public class EditSession
{
    /**
     * A single static slot shared by all callers; setCurrent replaces it, and null marks that no
     * project is open.
     */
    private static EditSession current;

    /** The session of the current project, or null when no project is open. */
    public static EditSession getCurrent()
    {
        return current;
    }

    public static void setCurrent(EditSession session)
    {
        current = session;
    }

    private final ModelRepository repository;
    private final UndoManager undoManager = new UndoManager();
    /**
     * The CompoundEdit of the open transaction; null whenever depth is zero.
     */
    private CompoundEdit transaction;
    /**
     * The property records of the open transaction, kept apart so that commit can have each
     * capture its new value before the edit ends.
     */
    private final List<PropertyValueEdit> propertyEdits = new ArrayList<PropertyValueEdit>();
    /**
     * Keys from keyOf of the records already taken in this transaction; a repeated key is refused,
     * and the set is cleared on commit.
     */
    private final Set<List<Object>> recorded = new HashSet<List<Object>>();
    /**
     * Count of begin calls not yet matched by commit.
     */
    private int depth;
    private boolean undoable = true;
    private boolean paused;
    private boolean undoing;
    private boolean readOnly;

    public EditSession(ModelRepository repository)
    {
        this.repository = repository;
        // A negative limit lets the UndoManager keep every step.
        undoManager.setLimit(-1);
    }

    public ModelRepository getModelRepository()
    {
        return repository;
    }

    /** Opens a transaction; nested begins join the open one. */
    public void begin()
    {
        // The post-increment tests the depth before this call, so only the outermost begin makes a
        // new transaction and resets undoable to true.
        if (depth++ == 0) {
            transaction = new CompoundEdit();
            undoable = true;
        }
    }

    /** Whether the open transaction becomes an undo step (true unless set otherwise). */
    public void setUndoable(boolean undoable)
    {
        this.undoable = undoable;
    }

    /** Closes the transaction of the outermost begin; an undoable one with records becomes an undo step. */
    public void commit()
    {
        // A commit with no open begin does nothing, and an inner commit only lowers the depth;
        // e.g. begin, begin, commit leaves depth 1 and the transaction open.
        if (depth == 0 || --depth > 0)
            return;
        for (PropertyValueEdit edit : propertyEdits)
            edit.captureNewValue();
        transaction.end();
        // A transaction that is marked not undoable, or that took no record, is dropped; its
        // changes stay in the model, but no undo step is made.
        if (undoable && !recorded.isEmpty())
            undoManager.addEdit(transaction);
        transaction = null;
        propertyEdits.clear();
        recorded.clear();
        // Listeners are told after every outermost commit, whether or not an undo step was added.
        repository.fireChanged();
    }

    /** True while a transaction is open. */
    public boolean isActive()
    {
        return depth > 0;
    }

    public boolean isPaused()
    {
        return paused;
    }

    /** Stops recording until resume; undo and redo run paused. */
    public void pause()
    {
        paused = true;
    }

    public void resume()
    {
        paused = false;
    }

    /** True while changes are recorded: a transaction is open and not paused. */
    public boolean isRecording()
    {
        return isActive() && !paused;
    }

    /** True while an undo or redo runs. */
    public boolean isUndoing()
    {
        return undoing;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    private static List<Object> keyOf(UndoableEdit edit)
    {
        // The key decides what counts as a repeat. Creation and deletion of one element are keyed
        // apart by the created flag, and a property by its element and name. Any other edit is
        // keyed only by itself.
        if (edit instanceof ElementExistenceEdit)
            return Arrays.asList(((ElementExistenceEdit) edit).getElement(), ((ElementExistenceEdit) edit).isCreated());
        if (edit instanceof PropertyValueEdit)
            return Arrays.asList(((PropertyValueEdit) edit).getElement(), ((PropertyValueEdit) edit).getPropertyName());
        return Arrays.asList(edit);
    }

    /**
     * Adds a record to the open transaction. Only the first record of an element's creation,
     * deletion or property is kept, so the value restored is the one before the transaction.
     */
    public void record(UndoableEdit edit)
    {
        // Because the first record for a key wins, the value kept is the oldest one of the
        // transaction; e.g. changing a name from A to B to C keeps A.
        if (!isRecording() || !recorded.add(keyOf(edit)))
            return;
        if (edit instanceof PropertyValueEdit)
            propertyEdits.add((PropertyValueEdit) edit);
        transaction.addEdit(edit);
    }

    /** Records the property's value now, before the caller changes it. */
    public void addPropertyChange(ModelProperty property)
    {
        record(new PropertyValueEdit(property, property.getValue()));
    }

    /** Called by the repository for each changed property of its elements. */
    public void r_propertyChanged(DiagramElement element, String propertyName, Object oldValue)
    {
        // Checked first so that no PropertyValueEdit is built when record would drop it anyway.
        if (isRecording())
            record(new PropertyValueEdit(element.getModelPropertyByName(propertyName), oldValue));
    }

    public boolean canUndo()
    {
        return undoManager.canUndo();
    }

    public boolean canRedo()
    {
        return undoManager.canRedo();
    }

    /** Undoes the last undoable transaction. */
    public void undo()
    {
        run(true);
    }

    /** Redoes the last undone transaction. */
    public void redo()
    {
        run(false);
    }

    private void run(boolean undo)
    {
        // Keeping the old state means an undo run inside a paused stretch leaves the session
        // paused.
        boolean wasPaused = paused;
        // Pausing stops the change callbacks fired during replay from adding records to an open
        // transaction.
        paused = true;
        undoing = true;
        try {
            if (undo)
                undoManager.undo();
            else
                undoManager.redo();
        } finally {
            // In finally, so a failing undo or redo still clears the flags; e.g. undoManager
            // throws CannotUndoException when nothing can be undone. The exception still
            // propagates, and fireChanged is skipped.
            undoing = false;
            paused = wasPaused;
        }
        repository.fireChanged();
    }

    /** Forgets all undo steps. */
    public void discardAllEdits()
    {
        undoManager.discardAllEdits();
    }

    /** Shows every view of the project as the model now is. */
    public void refreshAll()
    {
        repository.fireChanged();
    }

    /** Shows the diagrams as the model now is. */
    public void refreshViews()
    {
        repository.fireChanged();
    }

    /** Lifts a pause, so that changes are recorded again. */
    public void resetState()
    {
        if (isPaused())
            resume();
    }

    /** Records the property's current value, so that undo brings it back. */
    public void register(app.datatable.ModelProperty property)
    {
        // A null property is skipped here; otherwise this records the same way as
        // addPropertyChange.
        if (property != null)
            record(new app.undo.PropertyValueEdit(property, property.getValue()));
    }

    /** Same as addPropertyChange: records the property's value before the caller changes it. */
    public void record(ModelProperty property)
    {
        addPropertyChange(property);
    }
}
