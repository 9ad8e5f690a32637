/*
 * An immutable pair of a property name and the element it refers to. Both values are set once in
 * the constructor and read through two getters, and neither is checked for null.
 */
package app.datatable;

/**
 * A reference from an element's property to another element.
 */
public class Reference {
    private final String propertyName;
    private final DiagramElement target;

    /**
     * @param propertyName the property holding the reference
     * @param target the element referred to
     */
    public Reference(String propertyName, DiagramElement target) {
        this.propertyName = propertyName;
        this.target = target;
    }

    /** The property holding the reference. */
    public String getPropertyName() {
        return this.propertyName;
    }

    /** The element referred to. */
    public DiagramElement getTarget() {
        return this.target;
    }
}
