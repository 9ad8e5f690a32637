/*
 * A lane whose parent can be asked for as a lane.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A lane that may sit inside another lane and hold lanes ("BPLane") of its own.
 */
public class NestedLane extends Lane
{
    public NestedLane(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The lane this lane sits in, or null when its parent is no lane. */
    public Lane getParentLane()
    {
        DiagramElement parent = getParent();
        // A parent that is null or is not a Lane gives null.
        return parent instanceof Lane ? (Lane) parent : null;
    }
}
