/*
 * Holds display and export options as byte codes, all starting at 0; only the after-export choice
 * can be changed.
 */
package app.core;

/**
 * The application's options.
 */
public class ApplicationOptions {

    private byte renderQuality = 0;
    private byte pageSize = 0;
    /**
     * 0 means the user is asked after each export.
     */
    private byte openExportedFileOption = 0;

    /** 0 normal, 1 low, 2 high. */
    public byte getRenderQuality() {
        return renderQuality;
    }

    /** 0 medium, 1 small, 2 large. */
    public byte getPageSize() {
        return pageSize;
    }

    /** After an export: 0 ask, 1 open the exported file, 2 do nothing. */
    public byte getOpenExportedFileOption() {
        return openExportedFileOption;
    }

    public void setOpenExportedFileOption(byte openExportedFileOption) {
        this.openExportedFileOption = openExportedFileOption;
    }

    /** The height of a table row, in pixels. */
    public int getDefaultRowHeight() {
        // Fixed at 22 pixels regardless of other options.
        return 22;
    }
}
