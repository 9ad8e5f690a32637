/*
 * Reads the int model property "defaultOption" afresh on every getDefaultOption call; nothing is
 * cached.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element diagram: gives its shapes the default option they take while their own is unset.
 */
public class ElementDiagram extends Diagram {
    public ElementDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public int getDefaultOption() {
        return getModelPropertyAsInt("defaultOption");
    }
}
