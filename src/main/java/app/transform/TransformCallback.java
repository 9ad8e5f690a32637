package app.transform;

/**
 * Told about the progress of a transform.
 */
public interface TransformCallback {
}
