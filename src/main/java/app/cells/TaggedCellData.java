/*
 * Adds a tag record to the cell data, so a view can draw the tag's colours next to the element's
 * name.
 */
package app.cells;

import app.database.TagRecord;
import app.datatable.DiagramElement;

/**
 * The cell of a tag: the tag's element and its record, which holds the tag's colours.
 */
public class TaggedCellData extends CellData
{
    private final TagRecord tag;

    public TaggedCellData(DiagramElement element, TagRecord tag)
    {
        super(element);
        this.tag = tag;
    }

    /** The tag's record, or null when the project's tag store has none for it. */
    public TagRecord getTag()
    {
        return this.tag;
    }
}
