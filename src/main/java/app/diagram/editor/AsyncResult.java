package app.diagram.editor;

/**
 * A value that a bridge call answers later.
 */
public interface AsyncResult<T> {
}
