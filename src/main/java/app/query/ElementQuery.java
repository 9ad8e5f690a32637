package app.query;

import app.datatable.ArtifactDefinition;
import app.datatable.DiagramElement;
import v.modelfilter.ModelFilter;

/**
 * Where a data table's rows come from: the elements it finds for the table's query filters.
 */
public interface ElementQuery
{
    /** The elements that the filters select among those the query covers. */
    DiagramElement[] findElements(ModelFilter[] filters);

    /** The artifact definition whose table the query feeds. */
    void setArtifactDefinition(ArtifactDefinition definition);
}
