/*
 * Copies a file with java.nio and reports failure as false after logging it, instead of throwing.
 */
package app.files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.support.ErrorLogger;

/**
 * Copies files.
 */
public final class FileCopier
{
    private FileCopier()
    {
    }

    /** Copies source over target (replacing it); answers whether it worked, a failure is logged. */
    public static boolean copy(File source, File target)
    {
        try {
            // REPLACE_EXISTING lets an existing target be overwritten; without it the copy fails
            // when the target exists.
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            // Both paths are logged, so the message shows which copy failed.
            ErrorLogger.log("Cannot copy " + source + " to " + target, e);
            return false;
        }
    }
}
