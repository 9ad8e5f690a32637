/*
 * Wraps a path string that cannot change; toString returns the path itself.
 */
package app.location;

/**
 * A resolved location inside the process guide.
 */
public class Location {
    private final String path;

    public Location(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public String toString() {
        return this.path;
    }
}
