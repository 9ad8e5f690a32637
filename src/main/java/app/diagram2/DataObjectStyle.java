package app.diagram2;

/**
 * The look of a data object shape.
 */
public class DataObjectStyle extends ShapeStyle {
}
