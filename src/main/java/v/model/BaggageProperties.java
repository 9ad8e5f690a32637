/*
 * Keeps an ordered list of BaggageProperty elements, optionally tied to the element collection it
 * was read from. of fills the list from the collection and remembers it as the backing collection.
 * addProperty then appends to both, so the owning Baggage sees the new property. A list made with
 * the constructor has no backing and stays local until it is passed to Baggage.setProperties.
 */
package v.model;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;

/**
 * The ordered property elements of a {@link Baggage}; a list read from a baggage element writes
 * the properties added to it through to the element's "properties".
 */
public class BaggageProperties {
    private final List<BaggageProperty> properties = new ArrayList<BaggageProperty>();
    /**
     * Null for a list made with the constructor; set only by of.
     */
    private MetaElementCollection backing;

    /** The properties the collection holds, written through to it. */
    static BaggageProperties of(MetaElementCollection collection) {
        BaggageProperties list = new BaggageProperties();
        for (DiagramElement element : collection.toMetaModelElementArray()) {
            // Elements that are not BaggageProperty are left out of the list but stay in the
            // backing collection, so metaModelElementCount can be lower than the collection's
            // size.
            if (element instanceof BaggageProperty) {
                list.properties.add((BaggageProperty) element);
            }
        }
        list.backing = collection;
        return list;
    }

    public void addProperty(BaggageProperty property) {
        this.properties.add(property);
        if (this.backing != null) {
            this.backing.addMetaModelElement(property);
        }
    }

    /** The property of the name, or null. */
    public BaggageProperty findProperty(String name) {
        for (BaggageProperty property : this.properties) {
            // Null-safe: a null name finds a property without a name, and with duplicate names the
            // first in list order wins.
            if (name == null ? property.getName() == null : name.equals(property.getName())) {
                return property;
            }
        }
        return null;
    }

    public int metaModelElementCount() {
        return this.properties.size();
    }

    public List<BaggageProperty> getProperties() {
        // The live list: adding to it directly skips the backing collection, unlike addProperty.
        return this.properties;
    }
}
