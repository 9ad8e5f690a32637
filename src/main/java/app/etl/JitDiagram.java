/*
 * Behaves exactly as MapDiagram and is built from the same property definitions, but as a type of
 * its own.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A just-in-time process map, edited in the team server's map page.
 */
public class JitDiagram extends MapDiagram {
    public JitDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
