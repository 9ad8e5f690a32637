/*
 * Stores a baggage element's settings as named model properties: the model type it is about under
 * "baggageType", its kind, its owner's id and its property elements as a collection under
 * "properties". getModelType and getType are swapped against the base class, so the element
 * reports the chosen type as its model type while getType keeps the base class's type. Property
 * elements are read through BaggageProperties, which writes additions back to the stored
 * collection, and are replaced as a whole through setProperties.
 */
package v.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.MetaElementCollection;
import app.datatable.MetaElementCollectionImpl;
import app.datatable.ModelElement;

/**
 * A free-form element ("Baggage") of a model type named at run time, with a list of named
 * property elements, a kind and the id of its owner.
 */
public class Baggage extends ModelElement {
    public Baggage(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The model type given to the element, else "Baggage". */
    /** The model type of the elements the baggage is about, or null while none is chosen (getType is "Baggage"). */
    @Override
    public String getModelType() {
        return this.getModelPropertyAsString("baggageType");
    }

    /** The element's own type: "Baggage" (the project file keeps it so). */
    @Override
    public String getType() {
        // Returns the base class's model type rather than baggageType, so code that matches on
        // getType, such as ModelQuery, sees every baggage element under the same type whatever it
        // is about.
        return super.getModelType();
    }

    /** Unnamed, the element shows as its model type, or as "Baggage" while it has none. */
    @Override
    public String toString() {
        String type = this.getModelType();
        // With no name and baggageType "Requirement" the element shows as "Requirement"; a name,
        // or an empty or missing baggageType, falls back to the base text.
        return this.getName() == null && type != null && !type.isEmpty() ? type : super.toString();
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

    /**
     * The property list (the elements of "properties"); with create, an empty one is made when
     * there is none, else null.
     */
    public BaggageProperties getProperties(boolean create) {
        // Without create, an element that has no "properties" collection yields null rather than
        // an empty list.
        MetaElementCollection collection = this.getModelPropertyAsMetaModelElementCollection("properties", create);
        // The returned list is tied to this element's collection, so properties added through
        // addProperty are stored on the element too.
        return collection == null ? null : BaggageProperties.of(collection);
    }

    /** Makes the list's properties the element's, in its order; null removes them all. */
    public void setProperties(BaggageProperties properties) {
        // Staying null when no list is given clears the stored collection instead of storing an
        // empty one.
        MetaElementCollection collection = null;
        if (properties != null) {
            // A new collection is built and filled in the list's order. The list passed in is not
            // tied to it afterwards, so later additions to that list do not reach the element
            // until it is read again with getProperties.
            collection = new MetaElementCollectionImpl();
            for (BaggageProperty property : properties.getProperties()) {
                collection.addMetaModelElement(property);
            }
        }
        this.setModelPropertyAsMetaModelElementCollection("properties", collection);
    }
}
