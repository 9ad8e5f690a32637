/*
 * Table cell renderer that shows cell values as centred icons with no text. A CellStyler decides
 * the icon, tooltip and background per cell. Cells without a style get a highlight background when
 * their row or column is selected. Backgrounds are copied into plain Color objects, and
 * paintComponent fills the whole cell with the background before the label paints.
 */
package ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import app.excel.CellValue;
import app.excel.ContextUtil;

/**
 * Delegates styling chores to a CellStyler instance.
 */
public class StyledCellRenderer extends DefaultTableCellRenderer {
    private CellStyler cellStyler;

    public StyledCellRenderer() {
        // One styler is created per renderer and reused for every cell it renders.
        cellStyler = new CellStyler(true);

        super.setFont(ContextUtil.getTableFont());

        // Horizontally center cell icons.
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable  table,
            Object  value,
            boolean isSelected,
            boolean hasFocus,
            int     row,
            int     column)
    {
        // The renderer is reused across cells, so the tooltip is cleared first and the previous
        // cell's tooltip cannot leak.
        setToolTipText(null);
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // We may deal only with CellValue instances.
        if (value != null && !(value instanceof CellValue))
            return this;

        // Null values also get here and are handed to the styler.
        CellValue cellValue = (CellValue)value;

        // Reset label.
        setText(null);

        // A non-null style supplies the icon and tooltip. When unselected, the cell uses the plain
        // table background rather than the row and column highlight below.
        CellStyle cellStyle = cellStyler.styleFor(cellValue, row, column);
        if (cellStyle != null) {
            setIcon(cellStyle.icon);
            setToolTipText(cellStyle.toolTip);

            // Unselected styled cells use the table background.
            if (!isSelected) {
                setBackground(table.getBackground());
            }
        }
        else {
            // We have no special icons to display
            setIcon(null);

            // Gets and sets/removes column and row selection highlights.
            boolean columnSelected = false;
            if (!columnSelected) {
                // The cell is highlighted when its column or its row is among the selected ones,
                // so a selected column tints every row, as the header listener's column selection
                // expects.
                int[] selectedColumns = table.getSelectedColumns();
                if (selectedColumns != null) {
                    for (int col : selectedColumns) {
                        if (col == column) {
                            columnSelected = true;
                            break;
                        }
                    }
                }
            }
            boolean rowSelected = false;
            if (!rowSelected) {
                int[] selectedRows = table.getSelectedRows();
                if (selectedRows != null) {
                    for (int rowNo : selectedRows) {
                        if (rowNo == row) {
                            rowSelected = true;
                            break;
                        }
                    }
                }
            }

            if (columnSelected || rowSelected) {
                // The colour comes from the UIManager key "TreeInactiveSelection". If the look and
                // feel has no such key, a null background is set.
                setBackground(UIManager.getColor("TreeInactiveSelection"));
            }
            else {
                setBackground(table.getBackground());
            }
        }

        return this;
    }

    @Override
    public void setBackground(Color c) {
        // Copy the colour, alpha included, into a plain Color instance.
        if (c != null)
            c = new Color(
                c.getRed(),
                c.getGreen(),
                c.getBlue(),
                c.getAlpha());

        // The copy is a plain Color, never a ColorUIResource, so Swing code that checks for
        // UIResource treats it as an explicitly set colour.
        super.setBackground(c);
    }

    /**
     * Fills the background before painting.
     */
    @Override
    protected void paintComponent(Graphics g) {
        // The full cell area is filled with the background set during rendering, and then the
        // label paints its icon on top.
        Graphics2D g2D = (Graphics2D)g;
        if (getBackground() != null) {
            g2D.setColor(getBackground());
            g2D.fillRect(0, 0, getWidth(), getHeight());
        }

        super.paintComponent(g);
    }
}
