/*
 * Artifact definition for a work item's form. It finds the outermost form definition it is nested
 * in and reads the work item it is bound to.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The definition of a work item's form ("EAWorkItemFormArtifactDefinition"), which holds the other artifact definitions ("definitions") of its work item ("workItem").
 */
public class FormArtifactDefinition extends ArtifactDefinition
{
    public FormArtifactDefinition(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The outermost form definition this one sits in; itself at the top. */
    @Override
    public FormArtifactDefinition getDefinitionOwner()
    {
        FormArtifactDefinition owner = this;
        // Keeps the last FormArtifactDefinition met on the way up, not the first. For A holding B
        // holding C, C's owner is A. A form with no form ancestor is its own owner.
        for (DiagramElement e = getParent(); e != null; e = e.getParent()) {
            if (e instanceof FormArtifactDefinition)
                owner = (FormArtifactDefinition) e;
        }
        return owner;
    }

    /** The work item the form belongs to ("workItem"), or null. */
    public WorkItem getWorkItem()
    {
        // The cast throws ClassCastException if "workItem" holds an element that is not a
        // WorkItem.
        return (WorkItem) getModelPropertyAsMetaModelElement("workItem");
    }
}
