/*
 * Adds map settings to Diagram, stored as model properties: the default option, the edit lock, the
 * server map id and revision, the process-client flag and free text values. It also passes every
 * property change the superclass fires on to listeners registered here. The first-change flag
 * lives only in memory and is set by callers.
 */
package app.etl;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import app.alvotor.PropertyDefinitionSet;

/**
 * A map diagram: gives its shapes the default option they take while their own is unset. A web map
 * also names the map it shows on the server ("mapStringId") and its published revision ("mapRevision"),
 * and tells its listeners of each changed property.
 */
public class MapDiagram extends Diagram implements DiagramModel {
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /** True until the first change of the map is written. */
    private boolean firstChange = true;

    public MapDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public int getDefaultOption() {
        return getModelPropertyAsInt("defaultOption");
    }

    /**
     * Listeners hear of a change after the superclass has handled it; PropertyChangeSupport skips
     * events whose old and new values are equal and non-null.
     */
    public void addChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    @Override
    protected void r_firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.r_firePropertyChange(propertyName, oldValue, newValue);
        // Field initialisers run after the superclass constructor, so a change fired during
        // construction finds changeSupport still null and is handled only by the superclass.
        if (this.changeSupport != null) {
            this.changeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /** Whether editing the map is locked. */
    public boolean isEditLocked() {
        return getModelPropertyAsBoolean("editLocked");
    }

    public void setEditLock(boolean locked) {
        setModelPropertyAsBoolean("editLocked", locked);
    }

    /** A named text value kept with the map. */
    public String getProperty(String key) {
        // Any key is read as a model property, so a key used by the getters here, such as
        // "mapRevision", reads the same value they do.
        return getModelPropertyAsString(key);
    }

    public void putProperty(String key, String value) {
        setModelPropertyAsString(key, value);
    }

    /**
     * Not stored with the map's properties, so every new instance starts with true.
     */
    public boolean isFirstChange() {
        return this.firstChange;
    }

    public void setFirstChange(boolean firstChange) {
        this.firstChange = firstChange;
    }

    /** The type of the map, as the server names it: its diagram type. */
    public String getTypeKey() {
        // Gives the same value as getTypeName, since both return the diagram type.
        return getDiagramType();
    }

    /** The id of the map on the server, or null for a map not on the server yet. */
    public String getMapKey() {
        return getModelPropertyAsString("mapStringId");
    }

    /** The published revision of the map, or null for an unpublished one. */
    public String getRevision() {
        return getModelPropertyAsString("mapRevision");
    }

    /** Whether the map is opened by a process client ("processClient"). */
    @Override
    public boolean isProcessClient() {
        return getModelPropertyAsBoolean("processClient");
    }

    /** The type of the map, as the server names it: its diagram type. */
    public String getTypeName() {
        return getDiagramType();
    }
}
