/*
 * Holds one shared set of map status texts worded for "tabular", such as "The tabular cannot be
 * shown."
 */
package app.messages;

/**
 * The status texts of a tabular panel.
 */
public final class TabularMessages extends MapMessages {
    private static final TabularMessages instance = new TabularMessages();

    private TabularMessages() {
        super("tabular");
    }

    public static TabularMessages getInstance() {
        return instance;
    }
}
