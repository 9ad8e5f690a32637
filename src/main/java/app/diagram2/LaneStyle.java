package app.diagram2;

/**
 * The look of a lane shape.
 */
public class LaneStyle extends ShapeStyle {
}
