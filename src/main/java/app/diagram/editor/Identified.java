/*
 * Gives an item a string id and a flag for being hidden.
 */
package app.diagram.editor;

public interface Identified {
    String getId();
    boolean isHidden();
}
