/*
 * An immutable flag object that chooses between update mode and new-counterpart mode.
 */
package app.transform;

/**
 * How a transformation treats what is already in the target: with update, an element of the
 * target of the same type and name (under the same parent) is taken as the counterpart instead of
 * a new one.
 */
public class DiagramModeHelper
{
    private final boolean update;

    private DiagramModeHelper(boolean update)
    {
        this.update = update;
    }

    public static DiagramModeHelper create(boolean update)
    {
        return new DiagramModeHelper(update);
    }

    public boolean isUpdate()
    {
        return update;
    }

    /** The mode of a setting's diagram mode: 1 updates, any other makes new counterparts. */
    public static DiagramModeHelper resolve(int diagramMode)
    {
        // resolve(1) gives update mode; resolve(0), resolve(2) or a negative value give a helper
        // that makes new counterparts on each run.
        return create(diagramMode == 1);
    }
}
