package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A canvas diagram (process canvas, quality control canvas...): a map diagram whose shapes are the
 * blocks of a process, exported as a package of its own.
 */
public class CanvasDiagram extends MapDiagram
{
    public CanvasDiagram(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
