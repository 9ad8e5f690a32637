/*
 * Presents the child elements of one user story to an editor and makes each add or remove a single
 * undoable project transaction. The project and its edit session come from the story's repository,
 * and every change runs between that session's begin and commit. The editable flag is only
 * reported here and is not enforced.
 */
package app.storymap;

import app.datatable.DiagramElement;
import app.datatable.UserStory;
import app.datatable.UserStoryElement;
import app.edit.EditSession;
import app.model.ModelRepository;

/**
 * The design of a user story: its children of model type "UserStoryElement". Each edit is one
 * undoable transaction of the project.
 */
public class UserStoryEditorModel extends EditorModel {

    private final UserStory story;
    private final boolean editable;

    public UserStoryEditorModel(UserStory story, boolean editable) {
        this.story = story;
        this.editable = editable;
    }

    @Override
    public String getTitle() {
        return story.getName();
    }

    @Override
    public ModelRepository getProject() {
        return story.getModelRepository();
    }

    @Override
    public UserStoryElement[] getElements() {
        // arraycopy checks each element's type at run time, so a child that is not a
        // UserStoryElement raises ArrayStoreException instead of landing in the typed array.
        DiagramElement[] children = story.toChildrenArray("UserStoryElement");
        UserStoryElement[] elements = new UserStoryElement[children.length];
        System.arraycopy(children, 0, elements, 0, children.length);
        return elements;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public UserStoryElement addElement(String name) {
        EditSession session = getProject().getEditSession();
        // Commit sits in finally, so the transaction is closed even when creating the child
        // throws; the exception still reaches the caller.
        session.begin();
        try {
            return (UserStoryElement) story.createChild("UserStoryElement", name);
        } finally {
            session.commit();
        }
    }

    @Override
    public void removeElement(UserStoryElement element) {
        // Uses the same begin and commit pairing as addElement, but the deletion goes through the
        // project rather than the story.
        EditSession session = getProject().getEditSession();
        session.begin();
        try {
            getProject().deleteElement(element);
        } finally {
            session.commit();
        }
    }
}
