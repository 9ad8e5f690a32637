/*
 * Cell view that lets a tag recolour the cell. The base style is applied first. If the tag has a
 * background colour, that colour replaces the base one, and the text colour comes from the tag or
 * is derived to contrast with that background.
 */
package app.fieldrules;

import java.awt.Color;

import app.cells.CellData;
import app.cells.CellLayout;
import app.cells.CellOwner;
import app.cells.CellView;
import app.cells.TaggedCellData;
import app.colors.ColorUtils;
import app.database.TagRecord;

class BacklogCellView extends CellView {

    
    final BacklogCell manager;
    
    
    BacklogCellView(BacklogCell masterContext, CellOwner host, CellData data,
                    CellLayout layout)
    {
        super(host, data, layout);
        
        this.manager = masterContext;
    }

    
    @Override
    public void applyCellStyle(CellData template)
    {
        super.applyCellStyle(template);
        
        // Colours change only for tagged data whose tag exists and has a background colour.
        // Otherwise the style set by the superclass stays as it is.
        if (template instanceof TaggedCellData)
        {
            final TagRecord r = ((TaggedCellData) template).getTag();
            if (r != null)
            {
                final Color bgClr = r.getBackgroundColor(); 
                if (bgClr != null)
                {
                    Color fgClr = r.getTextColor();
                    if (fgClr == null)
                    {
                        // create contrasting color
                        fgClr = ColorUtils.contrastingColor(bgClr);
                    }
                    
                    // set background color
                    setBackground(bgClr);
                    // The text and background colours are set first, and then opacity, so the new
                    // background is actually painted.
                    setColors(fgClr, bgClr, true);
                    setOpaque(true);
                }
            }
        }
    }

}
