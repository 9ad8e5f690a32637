/*
 * Holds one project's connection state and the error of its last attempt, and tells
 * PropertyChangeListeners registered through a PropertyChangeSupport when setState changes the
 * state.
 */
package app.project;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The state of a project's connection to its server: 0 connecting, 1 logging in, 2 connected,
 * 3 not connected; and the error of the last attempt (0 none). Listeners hear of each change of
 * "state".
 */
public class ConnectionInfo {
    public static final int CONNECTING = 0;
    public static final int LOGGING_IN = 1;
    public static final int CONNECTED = 2;
    public static final int DISCONNECTED = 3;

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * Starts as DISCONNECTED (3) with error 0 until the first setState.
     */
    private int state = DISCONNECTED;
    private int error;

    public int getState() {
        return this.state;
    }

    public int getError() {
        return this.error;
    }

    /** Sets the state and error, telling the listeners. */
    public void setState(int state, int error) {
        int old = this.state;
        this.state = state;
        this.error = error;
        // PropertyChangeSupport fires nothing when the old and new values are equal, so a call
        // that keeps the state (2 to 2 with a new error, say) updates getError without telling
        // anyone.
        this.support.firePropertyChange("state", old, state);
    }

    public void addListener(PropertyChangeListener listener) {
        this.support.addPropertyChangeListener(listener);
    }

    public void removeListener(PropertyChangeListener listener) {
        this.support.removePropertyChangeListener(listener);
    }
}
