/*
 * Caches archive entries by name, loads a missing one from the project file through a database
 * session, and creates new empty ones on request. writeTo stores every cached entry, whether read
 * or created, through the given session's file directory. The file may be null or replaced with
 * setFile, and lookups only consult it when it is an existing file.
 */
package app.archive;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.database.DatabaseSession;
import project.database.StoredFile;

/**
 * The files a project keeps besides its model (shape images...), by name. They are stored in the
 * project file with the model when it is saved, and read from it on first use.
 */
public class ProjectArchive
{
    /**
     * A LinkedHashMap keeps the order in which entries were first cached, which is the order
     * writeTo stores them.
     */
    private final Map<String, ArchiveEntry> entries = new LinkedHashMap<String, ArchiveEntry>();
    private File file;

    /** The archive of the project saved in the file (null: none yet). */
    public ProjectArchive(File file)
    {
        this.file = file;
    }

    public void setFile(File file)
    {
        this.file = file;
    }

    /** The entry of the name, or null when the archive has none. */
    public ArchiveEntry getEntry(String name)
    {
        ArchiveEntry entry = this.entries.get(name);
        // Only a cache miss reads the file. A name the file lacks is not cached, so each later
        // lookup of it opens the file again. A null session from open also gives null.
        if (entry == null && this.file != null && this.file.isFile()) {
            DatabaseSession session = DatabaseSession.open(this.file, true, false);
            if (session != null) {
                try {
                    StoredFile stored = session.getFileDirectory().get(name);
                    if (stored != null) {
                        entry = new ArchiveEntry(name, stored.getContents());
                        this.entries.put(name, entry);
                    }
                } finally {
                    // The session is closed in finally, so it is released even when reading from
                    // it throws.
                    session.close();
                }
            }
        }
        return entry;
    }

    /** A new, empty entry of the name, replacing any of that name. */
    public ArchiveEntry createEntry(String name)
    {
        // This replaces any cached entry of the same name, so the earlier contents are dropped and
        // writeTo stores the empty bytes unless the new entry is written.
        ArchiveEntry entry = new ArchiveEntry(name, new byte[0]);
        this.entries.put(name, entry);
        return entry;
    }

    /** Stores the entries read or written since the project was opened into the session's file. */
    public void writeTo(DatabaseSession session)
    {
        for (ArchiveEntry entry : this.entries.values()) {
            // A refused put stops with IllegalStateException; the entries stored before it remain
            // stored.
            if (!session.getFileDirectory().put(entry.getName(), entry.getContents()))
                throw new IllegalStateException("Cannot store " + entry.getName());
        }
    }
}
