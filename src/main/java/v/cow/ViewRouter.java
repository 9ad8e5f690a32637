/*
 * Broadcasts editor events through PropertyChangeSupport: each method fires a property change
 * named for the event, with an old value of null. PropertyChangeSupport skips firing only when old
 * and new values are equal and non-null, so every call reaches the listeners, repeated ones
 * included.
 */
package v.cow;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Hands the life-cycle events of web diagram editors (save, open, close, show, refresh, page
 * messages) to the parts of the application that follow them.
 */
public class ViewRouter {
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public void addListener(PropertyChangeListener listener) {
        this.support.addPropertyChangeListener(listener);
    }

    private void fire(String event, Object value) {
        this.support.firePropertyChange(event, null, value);
    }

    public void save() {
        fire("save", Boolean.TRUE);
    }

    public void open() {
        fire("open", Boolean.TRUE);
    }

    public void close() {
        fire("close", Boolean.TRUE);
    }

    public void show() {
        fire("show", Boolean.TRUE);
    }

    public void refresh() {
        fire("refresh", Boolean.TRUE);
    }

    /** A message of an editor's page. */
    public void dispatch(String message) {
        // The message text is the new value; listeners tell it apart from the Boolean events by
        // the event name.
        fire("message", message);
    }
}
