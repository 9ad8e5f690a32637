/*
 * Wraps one baggage property element, whose name serves as the property name, and stores its text
 * value under the "value" model property.
 */
package v.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.ModelElement;

/**
 * One named value of a {@link Baggage}: the element's name is the property name.
 */
public class BaggageProperty extends ModelElement {
    public BaggageProperty(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public String getValue() {
        return this.getModelPropertyAsString("value");
    }

    public void setValue(String value) {
        this.setModelPropertyAsString("value", value);
    }
}
