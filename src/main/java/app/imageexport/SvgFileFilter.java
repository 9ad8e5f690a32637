/*
 * Accepts folders and files ending in ".svg" in any case; ExportChoices shows an empty options
 * card for this filter.
 */
package app.imageexport;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import app.i18n.Messages;

/**
 * Chooser filter of SVG documents.
 */
public class SvgFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".svg");
    }

    @Override
    public String getDescription() {
        return Messages.get("SVG (*.svg)");
    }
}
