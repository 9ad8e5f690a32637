package app.architecture;

/**
 * The process map chosen in the process map selector.
 */
public class MapSelection {
}
