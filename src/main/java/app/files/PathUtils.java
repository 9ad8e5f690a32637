/*
 * Gives the absolute folder that holds a file path, used as the base for a project's paths.
 */
package app.files;

import java.io.File;

/**
 * Path helpers.
 */
public final class PathUtils
{
    private PathUtils()
    {
    }

    /** The folder of the file at the path: the base that paths of the project's files start with. */
    public static String toBasePath(String filePath)
    {
        String parent = new File(filePath).getAbsoluteFile().getParent();
        // A path with no parent, such as a root, gives the empty string instead of null.
        return parent == null ? "" : parent;
    }
}
