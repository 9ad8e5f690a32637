/*
 * Renders one backlog table cell. BacklogCellRenderer builds a cell for each value, and
 * createCellView gives it a BacklogCellView that takes the table's font size and a padded white
 * border before its layout is refreshed.
 */
package app.fieldrules;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;

import app.cells.CellData;
import app.cells.CellView;
import app.datatable.CellFormat;
import app.etl.Diagram;
import app.render.CellRendererBase;
import app.view.ReferenceValue;

class BacklogCell extends CellRendererBase {

    
    final BacklogCellRenderer manager;
    /**
     * The table whose font size is copied into every view this cell creates.
     */
    final JTable table;
    
    
    BacklogCell(BacklogCellRenderer masterContext, ReferenceValue value, boolean asLabel,
                    CellFormat format, Diagram diagram, Component compo, Object[] userData,
                    JTable component)
    {
        super(value,
                        asLabel,
                        format,
                        diagram,
                        compo,
                        userData);
        
        this.manager = masterContext;
        this.table = component;
    }
    
    
    @Override
    protected CellView createCellView(CellData data)
    {
        // The cell passes itself both as the view's owner and as its host.
        CellView v = new BacklogCellView(this,
                        this,
                        data,
                        null);
        
        float fs = this.table.getFont().getSize2D();
        v.setFontSize(fs);
        
        // initial settings
        
        v.setOpaque(true);
        final Border off =
            BorderFactory.createLineBorder(Color.white);
        // The outer border is a one-pixel white line and the inner one adds two pixels of empty
        // space left and right, so the text does not touch the cell edge.
        v.setBorder(BorderFactory.createCompoundBorder(off, BorderFactory.createEmptyBorder(0, 2, 0, 2)));
        
        // Runs after the font size and border are set, so both are in place when the layout is
        // refreshed.
        v.refreshLayout();
        return v;
    }
    
}
