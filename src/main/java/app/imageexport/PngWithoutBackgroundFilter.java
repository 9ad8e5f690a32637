/*
 * Accepts folders and ".png" files just like PngWithBackgroundFilter. ExportChoices recognizes
 * both classes and shows the same resolution card for either.
 */
package app.imageexport;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import app.i18n.Messages;

/**
 * Chooser filter of PNG images with a transparent background.
 */
public class PngWithoutBackgroundFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".png");
    }

    @Override
    public String getDescription() {
        return Messages.get("PNG without Background (*.png)");
    }
}
