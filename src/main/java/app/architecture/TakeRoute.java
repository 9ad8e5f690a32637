package app.architecture;

/**
 * Route taken when a process version is published with a route.
 */
public enum TakeRoute {
}
