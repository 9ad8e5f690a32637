/*
 * Accepts folders, so the chooser can browse, and files ending in ".jpg" in any case; names ending
 * in ".jpeg" are not listed.
 */
package app.imageexport;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import app.i18n.Messages;

/**
 * Chooser filter of JPG images.
 */
public class JpegFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".jpg");
    }

    @Override
    public String getDescription() {
        return Messages.get("JPG (*.jpg)");
    }
}
