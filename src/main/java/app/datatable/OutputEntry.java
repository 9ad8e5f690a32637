/*
 * A lockable element whose artifact property is read as a DiagramElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An output of an element ref: the artifact it hands on.
 */
public class OutputEntry extends LockableElement
{
    public OutputEntry(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public DiagramElement getArtifact()
    {
        // A null artifact passes the cast and comes back null.
        return (DiagramElement) getModelPropertyAsMetaModelElement("artifact");
    }
}
