/*
 * Keeps a reference to a Diagram in the model property "diagram", which is read and written as a
 * meta model element.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The model a relay task opens: its diagram ("diagram").
 */
public class TrapezoidRef extends NamedModelElement
{
    public TrapezoidRef(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The diagram of the model, or null. */
    public Diagram getDiagram()
    {
        // The cast throws ClassCastException when the property holds something that is not a
        // Diagram.
        return (Diagram) getModelPropertyAsMetaModelElement("diagram");
    }

    public void setDiagram(Diagram diagram)
    {
        setModelPropertyAsMetaModelElement("diagram", diagram);
    }
}
