/*
 * Holds the current story element selection and runs every registered listener after it changes.
 * Setting the same element again notifies no one.
 */
package app.storymap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.datatable.UserStoryElement;

/**
 * An editor's selection, kept here, with listeners told of each change.
 */
public class DefaultEditorContext implements EditorContext {

    /**
     * The list is copy-on-write, so a listener may register further listeners during notification
     * without disturbing the loop.
     */
    private final List<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();
    private UserStoryElement selection;

    @Override
    public UserStoryElement getSelection() {
        return selection;
    }

    @Override
    public void setSelection(UserStoryElement element) {
        // The check is by identity, so an equal but distinct element still counts as a change.
        if (element == selection)
            return;
        selection = element;
        for (Runnable listener : listeners)
            listener.run();
    }

    @Override
    public void addListener(Runnable listener) {
        listeners.add(listener);
    }
}
