/*
 * Adds a display label to an item that has an id and a hidden flag.
 */
package app.diagram.editor;

public interface Labeled extends Identified {
    String getLabel();
}
