/*
 * A canvas diagram type that only hands its property definitions to CanvasDiagram.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A process canvas.
 */
public class ProcessCanvasDiagram extends CanvasDiagram {
    public ProcessCanvasDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
