package app.datatable;

/**
 * An element whose types are given by query references (DataTableQuery elements referred to from
 * its "references" collection).
 */
public interface TypedElement extends DiagramElement {
}
