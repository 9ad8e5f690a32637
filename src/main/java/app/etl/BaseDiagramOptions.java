/*
 * Routes a diagram's save and load through property containers so that subclasses can add options.
 * Saving calls createProperties, which wraps the data set produced by the Diagram save and lets
 * overrides write into it before r_save returns that data set. Loading runs the Diagram load first
 * and then loadProperties over a container on the same data set, so options are read after the
 * base properties. The by-name getters and setters and the helper overloads all forward to the
 * element's model-property or data-set methods.
 */
package app.etl;

import java.io.IOException;
import java.util.Collection;

import app.alvotor.PropertyDefinitionSet;
import app.compare.CompareContext;
import app.diff.DifferenceSet;
import app.errors.LoadException;
import app.loading.ModelLoadException;
import app.persistence.LoadCache;
import app.persistence.SaveCache;
import app.props.PropertyContainer;
import app.storage.LoadContext;
import app.storage.PropertyDataSet;
import app.storage.SaveContext;

/**
 * A diagram with display options. Subclasses add their options to the saved properties
 * (createProperties/loadProperties), the property sheet (addPropertyDescriptors), the by-name
 * access (get/set Int/Boolean Property), copyTo and writeDifferences, each calling super first.
 * The base holds no options of its own: names it does not know are the element's named properties.
 */
public abstract class BaseDiagramOptions extends Diagram {
    private final String[] shapeTypes;

    /**
     * @param modelType the diagram's model type
     * @param shapeTypes the model types of the shapes the diagram holds
     */
    protected BaseDiagramOptions(String modelType, String[] shapeTypes, boolean flag) {
        super(new PropertyDefinitionSet(modelType));
        this.shapeTypes = shapeTypes;
    }

    @Override
    protected PropertyDataSet r_save(SaveCache cache) throws IOException {
        // The SaveContext wraps the cache so that createProperties overrides receive both; only
        // the container's data set is handed back to the saver.
        return createProperties(new SaveContext(cache)).getDataSet();
    }

    @Override
    protected void r_load(PropertyDataSet pds, LoadCache cache) throws IOException, ModelLoadException {
        // Must run first, so the base properties are in place before subclasses read their options
        // from the same data set.
        super.r_load(pds, cache);
        loadProperties(new PropertyContainer(pds), new LoadContext(cache));
    }

    /** The saved properties of the diagram; subclasses add their options to the same container. */
    protected PropertyContainer createProperties(SaveContext context) throws IOException {
        // Calls the Diagram save directly rather than this class's r_save, which would recurse
        // back into createProperties.
        return new PropertyContainer(super.r_save(context.getCache()));
    }

    protected void loadProperties(PropertyContainer properties, LoadContext context) throws IOException, LoadException {
    }

    protected void addPropertyDescriptors(Collection descriptors) {
    }

    public void setIntProperty(String name, int value) {
        setModelPropertyAsInt(name, value);
    }

    public int getIntProperty(String name) {
        return getModelPropertyAsInt(name);
    }

    public void setBooleanProperty(String name, boolean value) {
        setModelPropertyAsBoolean(name, value);
    }

    public boolean getBooleanProperty(String name) {
        return getModelPropertyAsBoolean(name);
    }

    /** Copies the options to another diagram of the same kind. */
    public void copyTo(Diagram diagram) {
    }

    /**
     * Adds a difference for each option that differs from the saved properties (null: from the
     * defaults).
     */
    protected void writeDifferences(PropertyContainer properties, DifferenceSet differences, CompareContext context) {
    }

    /** Marks the project changed by an option change. */
    protected void markModified() {
        // Two steps, in this order: set the element's modified flag, then run
        // r_updateTicketFromProject.
        modified();
        r_updateTicketFromProject();
    }

    protected void firePropertyChange(String name, int oldValue, int newValue) {
        r_firePropertyChange(name, oldValue, newValue);
    }

    protected void firePropertyChange(String name, boolean oldValue, boolean newValue) {
        r_firePropertyChange(name, oldValue, newValue);
    }

    /**
     * Unwraps the container so that options are written to the same data set r_save returns.
     */
    protected void r_saveSetProperty(PropertyContainer properties, String name, int value) {
        r_saveSetProperty(properties.getDataSet(), name, value);
    }

    protected void r_saveSetProperty(PropertyContainer properties, String name, boolean value) {
        r_saveSetProperty(properties.getDataSet(), name, value);
    }

    /**
     * Reads from the container's data set, the one loadProperties was given, and hands
     * defaultValue on to that lookup.
     */
    protected int r_loadGetPropertyAsInt(PropertyContainer properties, String name, int defaultValue) {
        return r_loadGetPropertyAsInt(properties.getDataSet(), name, defaultValue);
    }

    protected boolean r_loadGetPropertyAsBoolean(PropertyContainer properties, String name, boolean defaultValue) {
        return r_loadGetPropertyAsBoolean(properties.getDataSet(), name, defaultValue);
    }
}
