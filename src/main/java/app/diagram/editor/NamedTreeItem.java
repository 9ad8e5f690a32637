/*
 * A labeled item that also has a key, name, description and visibility flag.
 */
package app.diagram.editor;

public interface NamedTreeItem extends Labeled {
    String getKey();

    String getName();

    String getDescription();

    boolean isVisible();
}
