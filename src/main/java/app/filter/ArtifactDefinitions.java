/*
 * Follows an artifact definition's "source" model property to the definition it takes its rows
 * from.
 */
package app.filter;

import app.datatable.ArtifactDefinition;
import app.datatable.MetaModelElement;

/**
 * Links between artifact definitions.
 */
public final class ArtifactDefinitions
{
    private ArtifactDefinitions()
    {
    }

    /** The definition whose rows the table takes (its "source"), or null. */
    public static ArtifactDefinition getSourceDefinition(ArtifactDefinition table)
    {
        MetaModelElement source = table.getModelPropertyAsMetaModelElement("source");
        // An element under "source" that is not an ArtifactDefinition, or no element at all, gives
        // null, so callers must check.
        return source instanceof ArtifactDefinition ? (ArtifactDefinition) source : null;
    }
}
