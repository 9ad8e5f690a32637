/*
 * Renderer that BacklogColumn puts on the content column. For each value it creates a BacklogCell
 * bound to the table being drawn, using the repository's cell format.
 */
package app.fieldrules;

import javax.swing.JTable;

import app.model.ModelRepository;
import app.render.CellRendererBase;
import app.ui.Grid;
import app.view.ReferenceRenderer;
import app.view.ReferenceValue;

class BacklogCellRenderer extends ReferenceRenderer {

    
    final BacklogColumn manager;
    
    
    BacklogCellRenderer(BacklogColumn masterContext, Grid context)
    {
        super(context);
        
        this.manager = masterContext;
    }
    
    
    @Override
    protected CellRendererBase createCell(ReferenceValue value, ModelRepository repository,
                    JTable component)
    {
        // The table is passed twice: once as the generic component and once as the table whose
        // font the cell copies. asLabel is always false here.
        return new BacklogCell(this,
                        value,
                        false,
                        repository.getCellFormat(),
                        null,
                        component,
                        null,
                        component);
    }
    
    

}
