package app.etl;

/**
 * The options a diagram that holds sub-diagram pages is opened with.
 */
public class ContainerExportOptions extends ExportOptions {
}
