/*
 * A diagram file type for a process map that passes its property definitions to DiagramFile
 * unchanged.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * The process map of a guide-through process ("ProcessMap").
 */
public class ProcessMapFile extends DiagramFile {
    public ProcessMapFile(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
