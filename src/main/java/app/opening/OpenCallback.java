package app.opening;

/**
 * Told when a project has been opened.
 */
public interface OpenCallback {
}
