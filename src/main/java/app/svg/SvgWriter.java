/*
 * Serialises an SvgDocument through toXml and writes the UTF-8 bytes to a file or a stream.
 */
package app.svg;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes an SVG document to a file, in UTF-8.
 */
public class SvgWriter {
    private final SvgDocument document;

    public SvgWriter(SvgDocument document) {
        this.document = document;
    }

    public void write(File file) throws IOException {
        // Files.write with no options creates the file or truncates an existing one.
        Files.write(file.toPath(), document.toXml().getBytes(StandardCharsets.UTF_8));
    }

    /** Writes the document to the stream, in UTF-8. */
    public void write(java.io.OutputStream out) {
        try {
            // The stream is neither flushed nor closed here; that is left to the caller. An
            // IOException comes back unchecked.
            out.write(document.toXml().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
