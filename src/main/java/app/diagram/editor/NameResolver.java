/*
 * Holds only a final reference to its owning panel and has no behavior.
 */
package app.diagram.editor;

/**
 * Object used only as the lock for a panel's view cache lookups. It keeps a reference to its panel.
 */
class NameResolver {
    final DiagramEditorPanel owner;

    NameResolver(DiagramEditorPanel owner) {
        this.owner = owner;
    }
}
