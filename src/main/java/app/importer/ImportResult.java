/*
 * Immutable: both values are set once by the constructor and only read afterwards; neither is
 * checked for null.
 */
package app.importer;

import java.io.File;

/**
 * What the import wizard was given: whether the user accepted, and the archive (a temporary copy,
 * which the caller deletes).
 */
public class ImportResult {
    private final boolean accepted;
    private final File file;

    public ImportResult(boolean accepted, File file) {
        this.accepted = accepted;
        this.file = file;
    }

    public boolean isAccepted() {
        return this.accepted;
    }

    public File getFile() {
        return this.file;
    }
}
