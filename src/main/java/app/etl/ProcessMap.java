/*
 * Base type for process maps; it adds no behaviour to MapDiagram, and PlainProcessMap and
 * RootCauseAnalysis extend it.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A process map: a map of the work items of a process, edited in the team server's map page.
 */
public class ProcessMap extends MapDiagram {
    public ProcessMap(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
