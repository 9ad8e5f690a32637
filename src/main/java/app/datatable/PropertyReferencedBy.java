/*
 * Records one back-reference as an immutable pair of the referring element and its property name.
 * Subclasses give the kinds, and the nested Factory builds one for an owner and a property.
 */
package app.datatable;

/**
 * A back-reference: kept by a referenced element, it names the element and the property that
 * refer to it.
 */
public abstract class PropertyReferencedBy {
    /** Makes the back-reference of one kind for an owner's property. */
    public interface Factory {
        PropertyReferencedBy create(MetaModelElement owner, String propertyName);
    }

    private final MetaModelElement element;
    private final String propertyName;

    protected PropertyReferencedBy(MetaModelElement element, String propertyName) {
        this.element = element;
        this.propertyName = propertyName;
    }

    /** The element whose property refers. */
    public MetaModelElement getElement() {
        return element;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /** The element that holds the property, or null when it is not a model element. */
    public DiagramElement getOwnerElement() {
        // Null also when the element itself is null, since instanceof is false for null.
        return element instanceof DiagramElement ? (DiagramElement) element : null;
    }
}
