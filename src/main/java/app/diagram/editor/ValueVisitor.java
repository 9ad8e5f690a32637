/*
 * Lets callers run a typed query against a BrowserFrame, with a fallback value.
 */
package app.diagram.editor;

/**
 * A call made on the browser view of an editor, answering a value (the default when it has none).
 */
public interface ValueVisitor<T> {
	T apply(BrowserFrame frame, T defaultValue);
}
