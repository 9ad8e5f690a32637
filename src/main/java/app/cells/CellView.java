/*
 * Builds a label from the cell data's text, the layout's border and the owner's font. setColors
 * and setFontSize restyle it later, and refreshLayout resizes it to its preferred size after such
 * a change.
 */
package app.cells;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * One cell of a reference list: the referenced element's name in the owner's font, padded as
 * its layout asks.
 */
public class CellView extends JLabel
{
    private final CellOwner host;

    public CellView(CellOwner host, CellData data, CellLayout layout)
    {
        super(data.getText());
        this.host = host;
        if (layout != null) {
            setBorder(layout.getPadding());
        }
        applyCellStyle(data);
    }

    /** Takes the style of the data: the owner's font, plain colours. */
    public void applyCellStyle(CellData template)
    {
        // Resets to the owner's font and clears opacity, which undoes an earlier filled setColors.
        setFont(this.host.getCellFont());
        setOpaque(false);
    }

    /** Sets the font's size, in points. */
    public void setFontSize(float size)
    {
        // Keeps the current family and style and changes only the size.
        setFont(getFont().deriveFont(size));
    }

    /**
     * Sets the text and background colours.
     *
     * @param filled whether the background is painted
     */
    public void setColors(Color foreground, Color background, boolean filled)
    {
        setForeground(foreground);
        setBackground(background);
        setOpaque(filled);
    }

    /** Sizes the cell to its text after a change of font or border. */
    public void refreshLayout()
    {
        setSize(getPreferredSize());
        revalidate();
    }
}
