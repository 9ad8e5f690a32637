package app.architecture;

/**
 * Outcome of publishing a process version with a route.
 */
public class RouteResult {
}
