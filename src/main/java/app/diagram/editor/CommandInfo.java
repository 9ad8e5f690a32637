/*
 * Five package-private final fields are set once by the constructor and read directly; there are
 * no accessors or checks.
 */
package app.diagram.editor;

import app.etl.MapReference;

/**
 * One update of an element of the map, held until it is written to the thumbnail cache.
 */
class CommandInfo {
    final DiagramEditorPanel owner;
    final String elementId;
    final String elementType;
    final int position;
    final MapReference reference;

    CommandInfo(DiagramEditorPanel owner, String elementId, String elementType, int position, MapReference reference) {
        this.owner = owner;
        this.elementId = elementId;
        this.elementType = elementType;
        this.position = position;
        this.reference = reference;
    }
}
