package app.datatable;

/**
 * A user query on the fields of a deliverable's work items.
 */
public interface FieldQuery {
}
