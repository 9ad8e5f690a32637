/*
 * Accepts folders, so the chooser can browse, and files ending in ".pdf" in any letter case;
 * DiagramFilterListener also tests for this class to prefill the PDF title.
 */
package app.imageexport;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import app.i18n.Messages;

/**
 * Chooser filter of PDF documents.
 */
public class PdfFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".pdf");
    }

    @Override
    public String getDescription() {
        return Messages.get("PDF (*.pdf)");
    }
}
