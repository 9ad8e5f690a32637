/*
 * Process-map stage element that finds its lane among its children, or creates one.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A stage of a phase of a process map: holds the lane of its work items.
 */
public class Stage extends LockableElement
{
    public Stage(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The lane of the stage; created when missing if create is set. */
    public Lane getLane(boolean create)
    {
        // The first Lane child is returned; any later Lane children are ignored.
        for (DiagramElement child : toChildrenArray()) {
            if (child instanceof Lane)
                return (Lane) child;
        }
        // Without create, a stage with no Lane child gives null. With create, a new EALane child
        // is made and cast to Lane.
        return create ? (Lane) createChild("EALane") : null;
    }
}
