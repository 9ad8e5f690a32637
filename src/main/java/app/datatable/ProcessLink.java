/*
 * Holds the link's target twice, as a direct reference and as its id, so the target can still be
 * found when it lives in another project. setTarget writes both; getTarget uses the reference
 * first and falls back to a search of the projects by id.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A link from a process element to the process diagram that carries it out ("target").
 */
public class ProcessLink extends LockableElement
{
    public ProcessLink(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The target: in this project, or in a project this one references (by its id, "targetId"). */
    public Diagram getTarget()
    {
        Diagram target = (Diagram) getModelPropertyAsMetaModelElement("target");
        String id = getModelPropertyAsString("targetId");
        if (target == null && id != null) {
            // Every project from getProjects(true) is visited, but only the first match is kept:
            // once target is set, later projects leave it unchanged.
            for (app.model.ModelRepository project : getModelRepository().getProjects(true))
                target = target == null ? (Diagram) project.findById(id) : target;
        }
        return target;
    }

    public void setTarget(Diagram target)
    {
        setModelPropertyAsMetaModelElement("target", target);
        // A null target clears the id too, so getTarget then has nothing to search for.
        setModelPropertyAsString("targetId", target == null ? null : target.getId());
    }
}
