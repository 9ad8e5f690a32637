/*
 * Accepts folders, so the chooser can still browse into them, and files ending in ".emf" in any
 * letter case; the description is looked up through Messages.
 */
package app.imageexport;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import app.i18n.Messages;

/**
 * Chooser filter of Enhanced Metafiles.
 */
public class EmfFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".emf");
    }

    @Override
    public String getDescription() {
        return Messages.get("EMF (*.emf)");
    }
}
