/*
 * Element-collection property for an element's stereotypes; it adds nothing and hands every
 * argument to its superclass.
 */
package app.datatable;

/**
 * The stereotypes property of an element.
 */
public class StereotypesModelProperty extends ElementCollectionModelProperty {
    public StereotypesModelProperty(DiagramElement owner, String name, String label, boolean optional, String[] elementTypes) {
        super(owner, name, label, optional, elementTypes);
    }
}
