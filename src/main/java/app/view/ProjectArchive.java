/*
 * Holds archive entry names as constants and cannot be instantiated.
 */
package app.view;

/**
 * The entries of a process archive: the shape index names the image of the process's shape,
 * which lies under "data/imageShapes/".
 */
public final class ProjectArchive {
    /** The entry of the shape index. */
    public static final String shapeIndexEntry = "data/shapeIndex.properties";

    private ProjectArchive() {
    }
}
