/*
 * A process map subclass that adds nothing to ProcessMap.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A customer journey map.
 */
public class CustomerJourneyMap extends ProcessMap {
    public CustomerJourneyMap(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
