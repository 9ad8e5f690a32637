/*
 * Holds the string constants used in the process map editor's usage records. Its private
 * constructor means the class is used only through its static fields.
 */
package app.analytics;

/**
 * The categories and events of the process map editor's usage records.
 */
public final class AnalyticsIds {
    public static final String processMap = "ProcessMap";
    public static final String importProcess = "ImportProcess";
    public static final String addConnector = "AddProcessConnector";
    public static final String exportProcess = "ExportProcess";
    public static final String renameProcess = "RenameProcess";
    public static final String renameTask = "RenameTask";
    public static final String deleteProcess = "DeleteProcess";
    public static final String deleteTask = "DeleteTask";

    private AnalyticsIds() {
    }
}
