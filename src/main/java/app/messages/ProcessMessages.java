/*
 * Holds one shared set of map status texts worded for "process map", such as "The process map is
 * not published."
 */
package app.messages;

/**
 * The status texts of a process map panel.
 */
public final class ProcessMessages extends MapMessages {
    private static final ProcessMessages instance = new ProcessMessages();

    private ProcessMessages() {
        super("process map");
    }

    public static ProcessMessages getInstance() {
        return instance;
    }
}
