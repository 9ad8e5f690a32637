/*
 * Immutable pair of a path and an argument, with a static resolve that builds the guide Location
 * from them.
 */
package app.routing;

import app.location.Location;

/**
 * A route inside the process guide: its path (such as "togafg/top") and optional argument.
 */
public class Route {
    private final String path;
    private final Object argument;

    public Route(String path, Object argument) {
        this.path = path;
        this.argument = argument;
    }

    /** The guide location the route leads to: guide/ and the path, with the argument as query. */
    public static Location resolve(Route route) {
        // Nothing is encoded: path "togafg/top" with argument 3 resolves to "guide/togafg/top?3",
        // and a null argument leaves the query off.
        return new Location("guide/" + route.path + (route.argument == null ? "" : "?" + route.argument));
    }
}
