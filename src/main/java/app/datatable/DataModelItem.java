package app.datatable;

/**
 * An element that belongs to one data model of an entity relationship model (0 conceptual,
 * 1 logical, 2 physical), such as a container of domains.
 */
public interface DataModelItem
{
    /** The index of the data model the element belongs to. */
    int getModelIndex();
}
