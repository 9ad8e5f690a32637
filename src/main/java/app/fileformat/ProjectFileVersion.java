/*
 * Judges a project file's version by trying to open it with ModelRepository: a file that opens is
 * treated as current, and one that fails is treated as newer. Each query opens the file again.
 */
package app.fileformat;

import java.io.File;
import java.io.IOException;

import app.model.ModelRepository;

/**
 * The version of a project file against this program's: a file this program can open is of the
 * current version; one it cannot read counts as newer.
 */
public class ProjectFileVersion
{
    private final File file;

    public ProjectFileVersion(File file)
    {
        this.file = file;
    }

    /**
     * Opens the whole repository only to test it; the opened repository is not kept.
     */
    private boolean isReadable()
    {
        try {
            ModelRepository.open(this.file);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Whether the file was written by a newer version; quiet asks nothing of the user. */
    public boolean isNewerVersion(boolean quiet)
    {
        // Always the exact opposite of isCurrentVersion for the same file.
        return !isReadable();
    }

    /** Whether the file is of this program's version. */
    public boolean isCurrentVersion(boolean quiet)
    {
        return isReadable();
    }
}
