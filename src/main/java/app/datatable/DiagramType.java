package app.datatable;

/**
 * Kind of diagram looked up in a model container.
 */
public interface DiagramType {
}
