/*
 * Holds a named byte array whose contents openOutputStream replaces as a whole when its stream is
 * closed.
 */
package app.archive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A file kept in a project's archive: a name and its contents, replaced when written.
 */
public class ArchiveEntry
{
    private final String name;
    /**
     * Not final because closing a stream reassigns it; getContents returns this same array, not a
     * copy.
     */
    private byte[] contents;

    public ArchiveEntry(String name, byte[] contents)
    {
        this.name = name;
        this.contents = contents;
    }

    public String getName()
    {
        return this.name;
    }

    public byte[] getContents()
    {
        return this.contents;
    }

    /** A stream whose bytes become the entry's contents when it is closed. */
    public OutputStream openOutputStream()
    {
        // Written bytes are buffered in memory and become the contents only on close. A stream
        // that is never closed leaves the old contents, and each further close sets them again.
        return new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException
            {
                super.close();
                ArchiveEntry.this.contents = toByteArray();
            }
        };
    }
}
