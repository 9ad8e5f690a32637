/*
 * Holds mutable export preferences with defaults: format code 3, JPEG quality 80, PNG resolution
 * 96 and the user's home folder as the last export path. The setters store values as given, with
 * no range checks.
 */
package app.settings;

/**
 * The export settings of the session: the format last exported to, its quality or resolution and
 * the last export folder.
 */
public class ExportSettings {

    /** Format codes: 0 JPG, 1 PNG without background, 2 SVG, 3 PNG with background, 4 EMF, 5 and 6 PDF. */
    private char exportFormat = 3;
    private int jpegQuality = 80;
    private int pngResolution = 96;
    /**
     * The user.home system property is read once, when the settings object is created.
     */
    private String lastExportPath = System.getProperty("user.home");

    public char getExportFormat() {
        return exportFormat;
    }

    public void setExportFormat(char exportFormat) {
        this.exportFormat = exportFormat;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    public int getPngResolution() {
        return pngResolution;
    }

    public void setPngResolution(int pngResolution) {
        this.pngResolution = pngResolution;
    }

    public String getLastExportPath() {
        return lastExportPath;
    }

    /**
     * Stores the folder that getLastExportPath returns.
     */
    public void setLastExportFolder(String folder) {
        this.lastExportPath = folder;
    }
}
