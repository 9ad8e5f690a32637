/*
 * Builds the four status texts once per instance by putting the kind word into fixed sentences.
 * Each subclass passes its kind and keeps a single instance.
 */
package app.messages;

/**
 * The status texts a web map panel shows instead of its map, worded for one kind of map.
 */
public class MapMessages {
    /** The map is not published on the server. */
    public final MessageText notPublished;
    /** The panel has no view to show the map in. */
    public final MessageText viewMissing;
    /** No embedded browser is available. */
    public final MessageText browserMissing;
    /** The map has no process diagram behind it. */
    public final MessageText diagramMissing;

    /**
     * Example: kind "process map" gives "The process map cannot be shown." and "The process map
     * has no process diagram."
     */
    protected MapMessages(String kind) {
        this.notPublished = new MessageText("The " + kind + " is not published.");
        this.viewMissing = new MessageText("The " + kind + " cannot be shown.");
        this.browserMissing = new MessageText("The " + kind + " needs the embedded browser, which is not available.");
        this.diagramMissing = new MessageText("The " + kind + " has no process diagram.");
    }
}
