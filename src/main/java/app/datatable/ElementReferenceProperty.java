/*
 * Single accessor for the referred element, implemented by ElementModelProperty.
 */
package app.datatable;

/**
 * A property whose value is a reference to a meta-model element.
 */
public interface ElementReferenceProperty
{
    DiagramElement getValue();
}
