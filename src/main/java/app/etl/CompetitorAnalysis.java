/*
 * A process map subclass that adds nothing, built from the given property definitions.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A competitor analysis map.
 */
public class CompetitorAnalysis extends ProcessMap {
    public CompetitorAnalysis(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
