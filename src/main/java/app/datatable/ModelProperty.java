/*
 * Base for one named property of a DiagramElement: subclasses supply getValue and setValue, and
 * the helpers here build only on those two. The owner, name, label and optional flag are fixed at
 * construction.
 */
package app.datatable;

/**
 * Describes one named property of an element, and reads and writes its value through the
 * element's getModelPropertyAs / setModelPropertyAs accessors.
 */
public abstract class ModelProperty {
    private final DiagramElement owner;
    private final String name;
    private final String label;
    private final boolean optional;

    protected ModelProperty(DiagramElement owner, String name, String label, boolean optional) {
        this.owner = owner;
        this.name = name;
        this.label = label;
        this.optional = optional;
    }

    public DiagramElement getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean isOptional() {
        return optional;
    }

    /** The property's current value on its owner. */
    public abstract Object getValue();

    /** Sets the value on the owner; false when the owner has no such property. */
    public abstract boolean setValue(Object value);

    /** The value as text, null when there is none. */
    public String getValueAsString() {
        Object value = getValue();
        // The check keeps a missing value null instead of letting String.valueOf turn it into the
        // text "null"; any other value gives its toString.
        return value == null ? null : String.valueOf(value);
    }

    /** Sets the value, as setValue. */
    public boolean setValueFromObject(Object value) {
        return setValue(value);
    }

    /** The owner of the property. */
    public ModelPropertyOwner getModelPropertyOwner() {
        // The lambda reads the final owner field each time it is called, so it always gives this
        // property's owner.
        return () -> owner;
    }
}
