package app.datatable;

/**
 * An element that connects two others and keeps its ends as properties: "fromModel"/"toModel"
 * for a model link, "from"/"to" end elements (with their EndModelElement) for a relationship.
 */
public interface ConnectorElement extends ColumnElement
{
}
