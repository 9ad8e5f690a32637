/*
 * Turns a file into a canonical path string, first passing its path through a resolver held in one
 * static field that every instance shares. setResolver installs or clears that resolver, so it
 * must be set before canonicalPath runs for its mapping to apply; while it is null, or when it
 * answers null, the path is used as written.
 */
package app.files;

import java.io.File;
import java.io.IOException;

/**
 * Compares and normalises file paths. A resolver may be set for the time a project is opened, so
 * that the paths it names map to this machine.
 */
public class PathTool {

    private static PathResolver resolver;

    /** Sets the resolver the paths go through; null clears it. */
    public static void setResolver(PathResolver pathResolver) {
        resolver = pathResolver;
    }

    public static PathResolver getResolver() {
        return resolver;
    }

    /** The canonical form of the file's path (after the resolver), or its absolute path when that cannot be had. */
    public String canonicalPath(File file) {
        String path = file.getPath();
        // Reads the static field once into a local, so the null check and the call use the same
        // resolver even if setResolver runs in between.
        PathResolver current = resolver;
        if (current != null) {
            String resolved = current.resolve(path);
            if (resolved != null) {
                path = resolved;
            }
        }
        File target = new File(path);
        try {
            return target.getCanonicalPath();
        } catch (IOException e) {
            // getCanonicalPath can throw on I/O errors; the absolute path given instead is not
            // normalised, so parts like ".." stay in it.
            return target.getAbsolutePath();
        }
    }
}
