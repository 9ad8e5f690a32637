/*
 * Wraps the file of a local copy. dispose calls File.delete once and does not pass its boolean
 * result back.
 */
package app.vcs;

import java.io.File;

/**
 * A temporary local copy of a shared project's latest revision; dispose deletes it.
 */
public class Checkout {
    private final File file;

    /**
     * Creates the checkout of the copy in the file.
     */
    public Checkout(File file) {
        this.file = file;
    }

    /**
     * Returns the copied project file.
     */
    public File getFile() {
        return this.file;
    }

    /**
     * Deletes the copy.
     */
    public void dispose() {
        this.file.delete();
    }
}
