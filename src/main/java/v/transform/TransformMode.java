package v.transform;

/**
 * Marks a diagram that shows the result of a transformation: its elements are not edited by hand.
 */
public interface TransformMode {
}
