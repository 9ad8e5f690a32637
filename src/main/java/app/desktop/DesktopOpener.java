/*
 * Each entry point hands a path or address to java.awt.Desktop. Any exception, including an
 * unsupported desktop action or a malformed URI, is caught, logged through ErrorLogger and
 * reported in an error dialog titled "Open" over the parent, so callers never see it thrown.
 */
package app.desktop;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import javax.swing.JOptionPane;

import app.support.ErrorLogger;

/**
 * Opens files, folders and web pages with the desktop's own programs. A failure is logged and
 * shown over the parent.
 */
public final class DesktopOpener {

    private DesktopOpener() {
    }

    /** Opens the file with the program the desktop associates with it. */
    public static void openFile(String path, Component parent) {
        try {
            Desktop.getDesktop().open(new File(path));
        } catch (Exception e) {
            fail("Cannot open " + path, e, parent);
        }
    }

    /** Opens the folder holding the file (or the folder itself). */
    public static void openFolder(String path, Component parent) {
        File file = new File(path);
        // The absolute form is needed for a bare file name, which has no parent of its own. With
        // the working directory /work, "report.pdf" opens "/work". A path that does not exist is
        // not a directory, so its parent folder is opened.
        openFile((file.isDirectory() ? file : file.getAbsoluteFile().getParentFile()).getPath(), parent);
    }

    /** Opens the page in the desktop's web browser. */
    public static void openUrl(String url, Component parent) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            fail("Cannot open " + url, e, parent);
        }
    }

    private static void fail(String message, Exception e, Component parent) {
        ErrorLogger.log(message, e);
        JOptionPane.showMessageDialog(parent, message + ": " + e.getMessage(), "Open", JOptionPane.ERROR_MESSAGE);
    }
}
