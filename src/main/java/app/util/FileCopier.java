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

    /** Copies source to target, replacing a file there; a folder is copied with its content. */
    public static void copy(File source, File target) {
        try {
            if (source.isDirectory()) {
                target.mkdirs();
                File[] children = source.listFiles();
                if (children != null) {
                    for (File child : children) {
                        copy(child, new File(target, child.getName()));
                    }
                }
            } else {
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }
}
