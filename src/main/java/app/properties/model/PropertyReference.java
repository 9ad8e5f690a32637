/*
 * Immutable holder of a target element id, built by PropertyObject.getReference from a stored REF
 * entry.
 */
package app.properties.model;

/**
 * A stored reference to another element, by its id.
 */
public class PropertyReference
{
    private final String targetId;

    public PropertyReference(String targetId)
    {
        this.targetId = targetId;
    }

    public String getTargetId()
    {
        return this.targetId;
    }
}
