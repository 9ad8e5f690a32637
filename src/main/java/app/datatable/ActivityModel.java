/*
 * Exposes an activity's phase and element ref properties as typed elements and tells whether the
 * activity still belongs to a repository.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The model of an activity shape of a process map: its phase and its element ref.
 */
public class ActivityModel extends LockableElement
{
    public ActivityModel(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public Phase getPhase()
    {
        return (Phase) getModelPropertyAsMetaModelElement("phase");
    }

    public void setPhase(Phase value)
    {
        setModelPropertyAsMetaModelElement("phase", value);
    }

    public ElementRef getElementRef()
    {
        return (ElementRef) getModelPropertyAsMetaModelElement("elementRef");
    }

    /** True once the activity has left its repository. */
    public boolean isDeleted()
    {
        // The lookup must return this very object (compared with !=). An activity with no
        // repository, or whose id now maps to another element, counts as deleted.
        return getModelRepository() == null || getModelRepository().findById(getId()) != this;
    }
}
