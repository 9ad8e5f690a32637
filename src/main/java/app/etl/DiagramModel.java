package app.etl;

/**
 * A web map as its side tabs, plugins and process support see it.
 */
public interface DiagramModel {
    /** Whether the map is opened by a process client (its steps run, not edited). */
    boolean isProcessClient();
}
