/*
 * A labeled item that also has a title, subtitle, category, group name and enabled flag.
 */
package app.diagram.editor;

public interface NamedLabel extends Labeled {
    String getTitle();
    String getSubtitle();

    String getCategory();

    String getGroupName();

    boolean isEnabled();
}
