/*
 * A process map type that adds nothing to ProcessMap and passes its property definitions straight
 * up.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A plain process map.
 */
public class PlainProcessMap extends ProcessMap {
    public PlainProcessMap(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
