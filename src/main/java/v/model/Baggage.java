package v.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.ModelElement;

/**
 * A free-form element ("Baggage") of a model type named at run time, with a list of named
 * property elements, a kind and the id of its owner.
 */
public class Baggage extends ModelElement {
    private BaggageProperties properties;

    public Baggage(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The model type given to the element, else "Baggage". */
    /** The model type of the elements the baggage is about, or null while none is chosen (getType is "Baggage"). */
    @Override
    public String getModelType() {
        return this.getModelPropertyAsString("baggageType");
    }

    public void setModelType(String modelType) {
        this.setModelPropertyAsString("baggageType", modelType);
    }

    public int getKind() {
        return this.getModelPropertyAsInt("kind");
    }

    public void setKind(int kind) {
        this.setModelPropertyAsInt("kind", kind);
    }

    public String getOwnerId() {
        return this.getModelPropertyAsString("ownerId");
    }

    public void setOwnerId(String ownerId) {
        this.setModelPropertyAsString("ownerId", ownerId);
    }

    /** The property list; with create, an empty one is made when there is none. */
    public BaggageProperties getProperties(boolean create) {
        if (this.properties == null && create) {
            this.properties = new BaggageProperties();
        }
        return this.properties;
    }

    public void setProperties(BaggageProperties properties) {
        this.properties = properties;
        this.modified();
    }
}
