package app.persist;

/**
 * The save that shapes write their properties for.
 */
public class SaveConfig {
}
