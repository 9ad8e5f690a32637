/*
 * Panel that lays out one cell view per element of a reference value, left to right with one-pixel
 * gaps. It owns the cells and lends them the font of a given component. The constructor only
 * records how to build the cells, and addCells must be called afterwards to add them.
 */
package app.render;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JPanel;

import app.cells.CellData;
import app.cells.CellOwner;
import app.cells.CellView;
import app.cells.TaggedCellData;
import app.datatable.CellFormat;
import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.view.ReferenceValue;

/**
 * Draws a reference list: one cell for each referenced element, side by side; a tag's cell
 * carries its tag record, so that the cell can take the tag's colours.
 */
public class CellRendererBase extends JPanel implements CellOwner
{
    private final Component component;
    private final Runnable cells;

    /**
     * @param asLabel whether the cells are drawn as plain labels, without the format's tags
     * @param diagram the diagram the list belongs to, or null
     * @param component the component whose font the cells take
     * @param userData data of the caller, or null
     */
    public CellRendererBase(ReferenceValue value, boolean asLabel, CellFormat format, Diagram diagram, Component component,
            Object[] userData)
    {
        super(new FlowLayout(FlowLayout.LEFT, 1, 0));
        this.component = component;
        // Building is put off into a Runnable because a subclass's fields are not set yet while
        // this constructor runs; each call to addCells adds every cell again.
        this.cells = () -> {
            if (value == null) {
                return;
            }
            for (DiagramElement element : value.getElements()) {
                // Plain cells are used when drawing as labels or when there is no format;
                // otherwise each cell carries the tag that format.findTag picks for its element.
                CellData data = (asLabel || format == null) ? new CellData(element) : new TaggedCellData(element, format.findTag(element));
                add(createCellView(data));
            }
        };
    }

    /**
     * Adds the cells of the list, once constructed: a subclass's createCellView may read the
     * fields its constructor sets.
     */
    public CellRendererBase addCells()
    {
        this.cells.run();
        return this;
    }

    /** The view of one cell. */
    protected CellView createCellView(CellData data)
    {
        return new CellView(this, data, null);
    }

    @Override
    public Font getCellFont()
    {
        return this.component.getFont();
    }
}
