/*
 * Lane-shape model element that links the shape to one process lane through its lane property.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The model of a lane shape: the process lane it shows.
 */
public class SwimLaneModel extends LockableElement
{
    public SwimLaneModel(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public Lane getLane()
    {
        // The cast is direct, so a stored element that is not a Lane throws.
        return (Lane) getModelPropertyAsMetaModelElement("lane");
    }

    public void setLane(Lane value)
    {
        setModelPropertyAsMetaModelElement("lane", value);
    }
}
