package app.transform;

/**
 * An undoable operation to which a transform's undo is added as a sub-undo.
 */
public interface UndoSaga {
}
