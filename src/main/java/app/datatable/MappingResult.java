/*
 * Immutable pair handed to a transformation run: the mapped elements and the diagram mode, both
 * set once in the constructor.
 */
package app.datatable;

/**
 * What a transformation setting maps, made ready for a run: its class and relation mappings,
 * and the diagram mode (1: update counterparts made before, 0: always make new ones).
 */
public class MappingResult
{
    public final TransformModel elements;
    public final int diagramMode;

    public MappingResult(TransformModel elements, int diagramMode)
    {
        this.elements = elements;
        this.diagramMode = diagramMode;
    }
}
