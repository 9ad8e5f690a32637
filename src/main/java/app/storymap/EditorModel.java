/*
 * Abstract source of a story editor's title, project and element array, along with the add and
 * remove operations that StoryEditor's buttons call. Those buttons are enabled only when
 * isEditable is true.
 */
package app.storymap;

import app.datatable.UserStoryElement;
import app.model.ModelRepository;

/**
 * What a story editor shows and edits: the elements of a design, in order.
 */
public abstract class EditorModel {

    /** The name of what is shown. */
    public abstract String getTitle();

    public abstract ModelRepository getProject();

    public abstract UserStoryElement[] getElements();

    /** Whether elements may be added and removed. */
    public abstract boolean isEditable();

    public abstract UserStoryElement addElement(String name);

    public abstract void removeElement(UserStoryElement element);
}
