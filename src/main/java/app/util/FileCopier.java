/*
 * Copies a file, or a folder tree recursively, onto a target path; any IOException is logged and
 * reported as false.
 */
package app.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.support.ErrorLogger;

/**
 * Copies a file, or a folder with all it holds. Failures are logged.
 */
public final class FileCopier {

    private FileCopier() {
    }

    /**
     * Copies source to target, replacing a file there; a folder is copied with its content.
     * Returns whether all was copied.
     */
    public static boolean copy(File source, File target) {
        try {
            if (source.isDirectory()) {
                // Creates the target folder and any missing parents, so an empty source folder
                // still gives an empty target folder.
                target.mkdirs();
                File[] children = source.listFiles();
                if (children != null) {
                    boolean copied = true;
                    // &= keeps copying after a failure, so every child is tried and the result is
                    // false if any copy failed.
                    for (File child : children) {
                        copied &= copy(child, new File(target, child.getName()));
                    }
                    return copied;
                }
            } else {
                // REPLACE_EXISTING overwrites a file already at target instead of throwing.
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        }
    }
}
