/*
 * Holds one shared set of map status texts worded for "web diagram", such as "The web diagram is
 * not published."
 */
package app.messages;

/**
 * The status texts of a web diagram panel.
 */
public final class WebDiagramMessages extends MapMessages {
    private static final WebDiagramMessages instance = new WebDiagramMessages();

    private WebDiagramMessages() {
        super("web diagram");
    }

    public static WebDiagramMessages getInstance() {
        return instance;
    }
}
