/*
 * JTable that uses the shared table font, draws both grid directions in light grey, keeps a
 * ContextUtil reference for its header, and installs a ResizableTableHeader.
 */
package ui.table;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import app.excel.ContextUtil;

/**
 * Grid table that uses a ResizableTableHeader.
 */
public class ModelTable extends JTable {
    // Reference to wider world.
    ContextUtil owner;


    public ModelTable(TableModel dataModel, ContextUtil owner) {
        super(dataModel);
        super.setFont(ContextUtil.getTableFont());

        this.owner = owner;

        setShowHorizontalLines(true);
        setShowVerticalLines(true);
        setGridColor(new Color(204, 204, 204));
    }

    /**
     * Installs the custom header.
     */
    @Override
    protected JTableHeader createDefaultTableHeader() {
        // JTable calls this from its constructor before owner is assigned, so the header reads
        // table.owner only later, when columns are resized.
        return new ResizableTableHeader(this, getColumnModel());
    }

}
