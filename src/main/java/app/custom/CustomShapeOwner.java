package app.custom;

/**
 * A diagram whose shapes are custom shapes: shapes drawn from the user's own definitions.
 */
public interface CustomShapeOwner
{
}
