/*
 * A canvas diagram type that passes its property definitions to CanvasDiagram and adds no
 * behaviour.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A quality control canvas.
 */
public class QualityControlCanvas extends CanvasDiagram {
    public QualityControlCanvas(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
