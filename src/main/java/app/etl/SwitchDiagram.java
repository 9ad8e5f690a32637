/*
 * Diagram whose only own member reads the boolean "switchOn" property, the switch value that its
 * shapes take while their own is unset.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A diagram with a switch that the switch options of its shapes take while unset.
 */
public class SwitchDiagram extends Diagram {
    public SwitchDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public boolean isSwitchOn() {
        return getModelPropertyAsBoolean("switchOn");
    }
}
