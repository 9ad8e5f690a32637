/*
 * Diagram whose boolean "enabled" property is the on/off value that its shapes' toggle options
 * take while unset.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A diagram with an on/off setting that the toggle options of its shapes take while unset.
 */
public class ToggleDiagram extends Diagram {
    public ToggleDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public boolean isEnabled() {
        return getModelPropertyAsBoolean("enabled");
    }

    /** Whether the diagram is a toggle diagram that is switched on. */
    public static boolean isEnabledFor(Diagram diagram) {
        // Any other diagram type, or null, gives false, since instanceof is false for null.
        return diagram instanceof ToggleDiagram && ((ToggleDiagram) diagram).isEnabled();
    }
}
