/*
 * Links two Baggage elements through the "from" and "to" model properties. The setters accept only
 * Baggage, but the getters return plain model elements, which callers cast if needed.
 */
package v.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.MetaModelElement;
import app.datatable.ModelElement;

/**
 * A relationship ("BaggageRelationship") from one {@link Baggage} to another.
 */
public class BaggageRelationship extends ModelElement {
    public BaggageRelationship(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public MetaModelElement getFrom() {
        return this.getModelPropertyAsMetaModelElement("from");
    }

    public void setFrom(Baggage from) {
        this.setModelPropertyAsMetaModelElement("from", from);
    }

    public MetaModelElement getTo() {
        return this.getModelPropertyAsMetaModelElement("to");
    }

    public void setTo(Baggage to) {
        this.setModelPropertyAsMetaModelElement("to", to);
    }
}
