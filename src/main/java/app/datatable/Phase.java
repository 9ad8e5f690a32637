/*
 * A lockable element whose stages are its Stage children, while its activity, process model, lanes
 * and process id are kept as model properties.
 */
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
        // Children of other types are skipped; the result keeps the children's order and is a new
        // array on each call.
        for (DiagramElement child : toChildrenArray()) {
            if (child instanceof Stage)
                stages.add((Stage) child);
        }
        return stages.toArray(new Stage[stages.size()]);
    }

    /** Gives the element the id the process file names it by ("processId"). */
    public void setId(String id)
    {
        // Only the "processId" property is written.
        setModelPropertyAsString("processId", id);
    }

    public void setActivity(ActivityModel value)
    {
        setModelPropertyAsMetaModelElement("activity", value);
    }

    public ProcessModel getProcessModel()
    {
        return (ProcessModel) getModelPropertyAsMetaModelElement("processModel");
    }

    public void setProcessModel(ProcessModel value)
    {
        setModelPropertyAsMetaModelElement("processModel", value);
    }

    public LaneCollection getLanes(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("lanes", create);
        // A null collection stays null instead of being wrapped.
        return c == null ? null : new LaneCollection(c);
    }
}
