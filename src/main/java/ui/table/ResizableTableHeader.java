package ui.table;

import java.util.Enumeration;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.etl.Diagram;
import app.security.Permission;

/**
 * Header that reacts to column resizing and accepts mouse input only over actual columns.
 */
class ResizableTableHeader extends JTableHeader {
    // Resizable header feature.
    private int lastWidth;

    // Owning model table
    final ModelTable table;

    ResizableTableHeader(ModelTable table, TableColumnModel xcm) {
        super(xcm);
        this.table = table;
    }

    /**
     * When the previously resized column changed width, lets the diagram handle it if editing
     * is allowed, otherwise restores the old width.
     */
    @Override
    public void setResizingColumn(TableColumn aColumn) {
        // Swing calls this when a drag starts and with null when it ends. A width that differs
        // from lastWidth means the column was resized.
        TableColumn old = getResizingColumn();
        if (old != null) {
            int thisWidth = old.getWidth();
            if (lastWidth != thisWidth) {
                Permission po = table.owner.getPermission();
                Diagram dio = table.owner.getDiagram();

                // If editing is allowed, the diagram's revertResize handles the change. Otherwise
                // the drag is undone by restoring lastWidth.
                if (table.owner.isEditable() && po.isAllowed()) {
                    dio.revertResize();
                }
                else {
                    old.setWidth(lastWidth);
                }
            }
        }

        if (aColumn != null)
            lastWidth = aColumn.getWidth();

        super.setResizingColumn(aColumn);
    }

    @Override
    public boolean contains(int xx, int yy) {
        // Column widths are summed left to right. Example: with widths 100 and 50, x=150 is still
        // handled but x=160 returns false. The area right of the last column therefore ignores the
        // mouse.
        int xpos = 0;
        Enumeration enum_ = getColumnModel().getColumns();

        while (enum_.hasMoreElements()) {
            xpos += ((TableColumn)enum_.nextElement()).getWidth();
            if (xx <= xpos)
                break;
        }

        // Apply JTable's functionality only while mouse cursor is within areas "defined" by
        // actual table columns.
        if (xx > xpos)
            return false;
        else
            return super.contains(xx, yy);
    }
}
