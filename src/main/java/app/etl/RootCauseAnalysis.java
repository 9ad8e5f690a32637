/*
 * A process map type that adds nothing to ProcessMap beyond its constructor.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A root cause analysis map.
 */
public class RootCauseAnalysis extends ProcessMap {
    public RootCauseAnalysis(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
