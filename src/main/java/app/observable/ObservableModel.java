/*
 * Keeps property-change listeners in a PropertyChangeSupport whose event source is this model.
 */
package app.observable;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A model whose listeners hear of each changed property.
 */
public class ObservableModel {
    /**
     * Each model creates its own support object, so each model has its own listener list.
     */
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public void addListener(PropertyChangeListener listener) {
        this.support.addPropertyChangeListener(listener);
    }

    public void removeListener(PropertyChangeListener listener) {
        this.support.removePropertyChangeListener(listener);
    }
}
