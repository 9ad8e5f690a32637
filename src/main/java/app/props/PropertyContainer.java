/*
 * Adapts a PropertyDataSet to lookups by name that answer Property objects. An absent entry gives
 * null, while a present entry whose stored value is null gives a Property whose isSet is false.
 */
package app.props;

import app.storage.PropertyDataSet;

/**
 * The saved properties of one element, as options read them: each looked up by name as a
 * {@link Property}.
 */
public class PropertyContainer {
    private final PropertyDataSet data;

    public PropertyContainer(PropertyDataSet data) {
        this.data = data;
    }

    /** The saved properties this container reads and writes. */
    public PropertyDataSet getDataSet() {
        return data;
    }

    /** The saved property of the name, or null when none is saved. */
    public Property getProperty(String name) {
        if (!data.contains(name)) {
            return null;
        }
        return new Property(data.get(name));
    }
}
