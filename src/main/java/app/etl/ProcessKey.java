/*
 * Immutable wrapper around the type name of a web map, stored as given, null included.
 */
package app.etl;

/**
 * The type of a web map, as the access policy knows it.
 */
public final class ProcessKey {
    private final String type;

    public ProcessKey(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
