/*
 * Canvas diagram type that is also an ElementOwner; it adds no members and hands its property
 * definitions to CanvasDiagram.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A business process reengineering diagram: a process diagram of the model, drawn on the paper
 * of a process frame.
 */
public class ReengineeringDiagram extends CanvasDiagram implements ElementOwner {

    public ReengineeringDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
