package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A phase of a process.
 */
public class Phase extends LockableElement
{
    public Phase(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The stages of the phase, in order. */
    public Stage[] getStages()
    {
        java.util.List<Stage> stages = new java.util.ArrayList<Stage>();
        for (DiagramElement child : toChildrenArray()) {
            if (child instanceof Stage)
                stages.add((Stage) child);
        }
        return stages.toArray(new Stage[stages.size()]);
    }
}
