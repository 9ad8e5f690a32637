/*
 * Adds one reading to Diagram: the shapes' default option, taken as an int from the model property
 * "defaultOption".
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A layout diagram: gives its shapes the default option they take while their own is unset.
 */
public class LayoutDiagram extends Diagram {
    public LayoutDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public int getDefaultOption() {
        return getModelPropertyAsInt("defaultOption");
    }
}
