package app.persist;

/**
 * The load that shapes read their properties in.
 */
public class LoadConfig {
}
