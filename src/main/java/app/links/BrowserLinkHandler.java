/*
 * Hands a URL to the desktop's browser. Any failure, such as a malformed URI or a platform without
 * desktop support, is logged instead of thrown.
 */
package app.links;

import java.awt.Desktop;
import java.net.URI;

import app.support.ErrorLogger;

/**
 * Opens a link in the system's web browser.
 */
public class BrowserLinkHandler {

    public void open(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception | Error e) {
            ErrorLogger.log("Cannot open " + url, e);
        }
    }
}
