/*
 * Wraps a deliverable zip file and lazily parses its manifest entry into a DOM document.
 * getManifest caches the first successful parse. The static read opens the zip, copies the entry
 * into memory and parses it with entity expansion and DOCTYPE declarations turned off. A failed
 * read is logged and leaves the cache null, so the next call tries again.
 */
package app.archive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import app.support.ErrorLogger;

/**
 * A deliverable file: a zip archive whose "deliverable.xml" describes the deliverable (its
 * matrices, activities with their steps and artifacts, and its reports, views and tables).
 * A file that cannot be read gives an empty description.
 */
public class DeliverableArchive
{
    /** The entry that describes the deliverable. */
    public static final String MANIFEST = "deliverable.xml";

    private final File file;

    private final boolean readOnly;

    private Document manifest;

    public DeliverableArchive(File file, boolean readOnly)
    {
        this.file = file;
        this.readOnly = readOnly;
    }

    public File getFile()
    {
        return this.file;
    }

    public boolean isReadOnly()
    {
        return this.readOnly;
    }

    /** The parsed description, read on first use; null when the file holds none. */
    public synchronized Document getManifest()
    {
        // Only a null cache together with an existing regular file triggers a read. On an
        // IOException the error is logged and null is returned, and since nothing is cached the
        // next call retries. The method is synchronized, so concurrent first calls do not parse
        // twice.
        if (this.manifest == null && this.file != null && this.file.isFile()) {
            try {
                this.manifest = read(this.file);
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        }
        return this.manifest;
    }

    /** Reads the description of a deliverable file. */
    public static Document read(File file) throws IOException
    {
        // try-with-resources closes the zip on every path, including the missing-entry exception
        // thrown just below.
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry entry = zip.getEntry(MANIFEST);
            if (entry == null)
                throw new IOException("No " + MANIFEST + " in " + file);
            try (InputStream in = zip.getInputStream(entry)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The entry is read fully into a byte buffer, and the parser is then given a
                // stream over those bytes.
                in.transferTo(bytes);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Entity references are not expanded, and any DOCTYPE makes parsing fail, so a
                // manifest with a DTD is reported as unreadable. A parser without that feature
                // makes setFeature throw ParserConfigurationException, which is wrapped below as
                // well.
                factory.setExpandEntityReferences(false);
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                return factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(bytes.toByteArray()));
            } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
                throw new IOException("Unreadable " + MANIFEST + " in " + file, e);
            }
        }
    }
}
