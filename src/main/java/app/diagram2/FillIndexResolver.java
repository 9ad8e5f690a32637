/*
 * One static lookup that turns a possibly null diagram into an int fill index, so callers need no
 * null check of their own.
 */
package app.diagram2;

/**
 * Finds the fill a shape takes from its diagram.
 */
public class FillIndexResolver {
    /** The diagram's fill index (its "fillIndex" property), 0 without a diagram. */
    public static int resolveFillIndex(app.etl.Diagram diagram) {
        return diagram == null ? 0 : diagram.getModelPropertyAsInt("fillIndex");
    }
}
