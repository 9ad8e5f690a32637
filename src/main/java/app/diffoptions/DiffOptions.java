package app.diffoptions;

/**
 * Options of a comparison of shapes with their saved properties.
 */
public class DiffOptions {
}
