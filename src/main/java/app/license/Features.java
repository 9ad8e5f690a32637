/*
 * Static settings that the web editors read: the licence level each one needs (all 7), whether the
 * level gate applies, and the name and delay of the canvas sync task. All of the fields are public
 * and can be changed.
 */
package app.license;

/**
 * The editions each web editor needs, and the canvas sync timing.
 */
public final class Features {
    public static int formEdition = 7;
    public static int tabularEdition = 7;
    public static int processCanvasEdition = 7;
    public static int reengineeringEdition = 7;
    public static int qualityCanvasEdition = 7;
    /** Whether the licence level gate applies to the web editors; it always does. */
    public static boolean processCanvasLicensed = true;
    /** Name of the canvas sync task. */
    public static String canvasSyncTask = "canvas-sync";
    /** Delay before a canvas sync runs, in milliseconds. */
    public static int canvasSyncDelay = 500;

    private Features() {
    }
}
