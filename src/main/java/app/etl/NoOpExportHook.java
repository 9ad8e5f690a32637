package app.etl;

/**
 * An export hook that does nothing around the rendering of a page.
 */
public class NoOpExportHook {
}
