package app.etl;

/**
 * Identifies a resource that a selectable item shows or comes from.
 */
public interface ResourceHandle {
}
