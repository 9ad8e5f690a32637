/*
 * Extends ModelFolder with a title and a map of named int properties. Its hooks for saving,
 * loading, listing properties and diffing do nothing here, for subclasses to fill. copy rebuilds a
 * shape of the runtime class through reflection. The notify methods reach the project only through
 * the shape's diagram and that diagram's repository.
 */
package app.etl;

/**
 * A shape with a title of its own.
 */
public class ModelNode extends ModelFolder {
    private String title;

    public ModelNode(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The shape's named int properties set through setIntProperty. */
    private final java.util.Map<String, Integer> intProperties = new java.util.HashMap<String, Integer>();

    /** The shape's saved properties; subclasses add their own to the record. */
    protected app.storage.PropertyRecord save(app.persist.SaveConfig config) throws java.io.IOException {
        return new app.storage.PropertyRecord();
    }

    /** Reads the shape's saved properties; subclasses read their own. */
    protected void load(app.storage.PropertyRecord record, app.persist.LoadConfig config) throws java.io.IOException, app.errors.LoadException {
    }

    /** Adds the descriptors of the shape's properties for the property sheet. */
    protected void collectProperties(java.util.Collection descriptors) {
    }

    public void setIntProperty(String name, int value) {
        intProperties.put(name, value);
    }

    /** The named int property; 0 when not set. */
    public int getIntProperty(String name) {
        // An unset name and a name set to 0 both give 0.
        Integer value = intProperties.get(name);
        return value == null ? 0 : value;
    }

    /** A new shape of the same kind and title, showing the same element. */
    protected ModelFolder copy(app.datatable.PropertyCopyContext context, app.model.ModelRepository repository, boolean asNew) {
        try {
            // The runtime class needs a public constructor taking one String, or the copy fails
            // with IllegalStateException. Only the title and the element carry over, not int
            // properties or held shapes.
            ModelNode copy = getClass().getConstructor(String.class).newInstance(title);
            copy.setDiagramElement(getDiagramElement());
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + getClass().getName(), e);
        }
    }

    /** Marks the project of the shape's diagram modified. */
    protected void markModified() {
        // A shape with no diagram, or on a diagram with no repository, marks nothing;
        // firePropertyChanged and refresh skip in the same way.
        if (getDiagram() != null && getDiagram().getModelRepository() != null)
            getDiagram().getModelRepository().r_modified();
    }

    /** Tells the project that a property of the shape's diagram changed. */
    protected void firePropertyChanged(String name) {
        if (getDiagram() != null && getDiagram().getModelRepository() != null)
            getDiagram().getModelRepository().r_propertyChanged(getDiagram(), name, null, null);
    }

    /** Redraws the views of the shape's project. */
    protected void refresh() {
        if (getDiagram() != null && getDiagram().getModelRepository() != null)
            getDiagram().getModelRepository().fireChanged();
    }

    /** Adds the differences of the shape against its saved properties (null: nothing saved). */
    protected void appendDiff(app.storage.PropertyRecord record, app.diff.DiffBuilder builder, app.diffoptions.DiffOptions options) {
    }

    protected void r_saveSetProperty(app.storage.PropertyRecord record, String name, int value) {
        record.setProperty(name, new app.storage.PropertyValue(value));
    }

    /** The saved int of the name; the default when none is saved. */
    protected int r_loadGetPropertyAsInt(app.storage.PropertyRecord record, String name, int defaultValue) {
        app.storage.PropertyValue value = record.getProperty(name);
        // A value saved as something other than an int counts as missing, so a text value gives
        // defaultValue.
        return value != null && value.isInt() ? value.intValue() : defaultValue;
    }
}
