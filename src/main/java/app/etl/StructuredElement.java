package app.etl;

/**
 * A diagram folder whose host element shows its structure (its attributes, operations and
 * columns).
 */
public interface StructuredElement {
}
