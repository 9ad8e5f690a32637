package v.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered property elements of a {@link Baggage}.
 */
public class BaggageProperties {
    private final List<BaggageProperty> properties = new ArrayList<BaggageProperty>();

    public void addProperty(BaggageProperty property) {
        this.properties.add(property);
    }

    /** The property of the name, or null. */
    public BaggageProperty findProperty(String name) {
        for (BaggageProperty property : this.properties) {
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
        return this.properties;
    }
}
