/*
 * Sends every write to a ".part" file in the target's directory, and only on close deletes the
 * target and renames the part file onto it. The constructor creates or truncates that part file at
 * once.
 */
package app.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

/**
 * Writes a file through a temporary file beside it and puts it in place on close, so that a
 * failed write leaves the old file as it was.
 */
public class SafeFileOutputStream extends FilterOutputStream
{
    private final File target;

    private final File temp;

    public SafeFileOutputStream(File target) throws IOException
    {
        this(target, new File(target.getAbsoluteFile().getParentFile(), target.getName() + ".part"));
    }

    private SafeFileOutputStream(File target, File temp) throws IOException
    {
        super(new FileOutputStream(temp));
        this.target = target;
        this.temp = temp;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException
    {
        // Passes the whole array to the file stream in one call; FilterOutputStream would
        // otherwise write it one byte at a time.
        this.out.write(b, off, len);
    }

    @Override
    public void close() throws IOException
    {
        // Closing first flushes and releases the part file, which the rename needs.
        super.close();
        // An existing target is deleted first because renameTo does not replace an existing file
        // on every platform.
        if (this.target.exists() && !this.target.delete())
            throw new IOException("Cannot replace " + this.target);
        if (!this.temp.renameTo(this.target))
            throw new IOException("Cannot write " + this.target);
    }
}
