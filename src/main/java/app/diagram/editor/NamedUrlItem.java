/*
 * A labeled item that also has a URL, icon name, name, description and visibility.
 */
package app.diagram.editor;

public interface NamedUrlItem extends Labeled {
    String getUrl();
    String getIconName();

    String getName();

    String getDescription();

    boolean isVisible();
}
