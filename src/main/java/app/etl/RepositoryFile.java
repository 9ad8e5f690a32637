/*
 * A diagram file type for a deliverable repository that passes its property definitions to
 * DiagramFile unchanged.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * The deliverable repository of a guide-through process ("DeliverableRepository").
 */
public class RepositoryFile extends DiagramFile {
    public RepositoryFile(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
