package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A map diagram: gives its shapes the default option they take while their own is unset.
 */
public class MapDiagram extends Diagram {
    public MapDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public int getDefaultOption() {
        return getModelPropertyAsInt("defaultOption");
    }
}
