/*
 * Container element for tagged values; its constructor only hands its property definitions to
 * ModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * Holds an element's tagged values as its children of type "TaggedValue".
 */
public class TaggedValueContainer extends ModelElement {
    public TaggedValueContainer(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
