/*
 * Shared selection contract between a story editor and other views; DefaultEditorContext is one
 * implementation.
 */
package app.storymap;

import app.datatable.UserStoryElement;

/**
 * The selection of a story editor, which other views may follow.
 */
public interface EditorContext {

    UserStoryElement getSelection();

    void setSelection(UserStoryElement element);

    /** Runs the listener whenever the selection changes. */
    void addListener(Runnable listener);
}
