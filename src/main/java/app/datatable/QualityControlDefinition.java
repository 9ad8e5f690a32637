package app.datatable;

/**
 * Definition of a diagram kind that a process diagram may use.
 */
public interface QualityControlDefinition {
}
