/*
 * Lockable element for one input, reading the artifact it takes from a reference property.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An input of an element ref: the artifact it takes.
 */
public class InputEntry extends LockableElement
{
    public InputEntry(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public DiagramElement getArtifact()
    {
        // Null when no artifact is set. Any element that is not a DiagramElement fails the cast.
        return (DiagramElement) getModelPropertyAsMetaModelElement("artifact");
    }
}
