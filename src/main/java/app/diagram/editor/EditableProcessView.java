/*
 * Adds no members; it places editable views under ProcessViewHandler.
 */
package app.diagram.editor;

public interface EditableProcessView extends ProcessViewHandler {
}
