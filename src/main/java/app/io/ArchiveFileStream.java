/*
 * Opens the file at construction, failing with an IOException when it cannot be read, and buffers
 * the reads from it.
 */
package app.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads an archive file, buffered.
 */
public class ArchiveFileStream extends BufferedInputStream {
    public ArchiveFileStream(File file) throws IOException {
        super(new FileInputStream(file));
    }
}
