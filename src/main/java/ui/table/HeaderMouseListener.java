/*
 * Mouse listener for a table header that turns header clicks into column selections and also
 * selects the rows whose cell in that column is marked. Press and release both lead to
 * showPopupMenu, which acts only on the popup trigger. It first selects the column and then builds
 * a menu whose items depend on the column's model type and on whether the owner is editable. The
 * menu actions reach back through this listener's owner field to call ContextUtil operations.
 */
package ui.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.datatable.ColumnElement;
import app.excel.CellValue;
import app.excel.ContextUtil;
import app.support.ErrorLogger;
import app.i18n.Localizer;
import v.modelfilter.ViewSupport;
import app.registry.ModelTypeRegistry;

/**
 * Selects columns on header clicks and shows the header's context menu.
 */
public class HeaderMouseListener implements MouseListener {
    /**
     * Source of the table, its model, views and editability, and the target that the menu action
     * listeners call through this field.
     */
    final ContextUtil owner;

    public HeaderMouseListener(ContextUtil owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        selectColumn(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}

    @Override
    public void mousePressed(MouseEvent e) {
        // Platforms flag the popup trigger on either press or release, so both handlers check it.
        showPopupMenu(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopupMenu(e);
    }

    private void selectColumn(MouseEvent e) {
        JTable table = owner.getTable();
        ElementTableModel etm = owner.getModel();
        TableColumnModel colModel;
        JTableHeader header = table.getTableHeader();
        // columnAtPoint returns a view index, or -1 when the point lies past the last column.
        int index = header.columnAtPoint(e.getPoint());
        if (index > -1) {
            colModel = table.getColumnModel();
            TableColumn column = colModel.getColumn(index);
            // The model index is needed because getValueAt on the model expects model columns,
            // which differ from view positions once columns are moved.
            int modelIndex = column.getModelIndex();

            // Select rows to match marked cells.
            Collection indices = new ArrayList();
            // Collects the indices of rows whose cell in the clicked column is a marked CellValue.
            // Null cells are skipped.
            for (int i = 0, j = table.getRowCount(); i < j; i++) {
                CellValue value = (CellValue)etm.getValueAt(i, modelIndex);
                if (value != null && value.isMarked()) {
                    indices.add(new Integer(i));
                }
            }
            Integer[] ixx = (Integer[])indices.toArray(new Integer[indices.size()]);
            int length = (ixx == null) ? 0 : ixx.length;
            int[] rows = new int[length];
            for (int i = 0; i < length; i++) {
                rows[i] = ixx[i].intValue();
            }

            // Implement selection.
            if (e.isControlDown()) {
                // Ctrl toggles the clicked column. Deselecting leaves the current row selection
                // untouched.
                if (table.isColumnSelected(index))
                    table.removeColumnSelectionInterval(index, index);
                else {
                    table.addColumnSelectionInterval(index, index);
                    for (int row : rows) {
                        table.addRowSelectionInterval(row, row);
                    }
                }
            }
            else if (e.isShiftDown()) {
                // Shift extends the selection from the nearest edge of the selected columns. With
                // columns 2 to 4 selected, clicking 0 adds 0 to 1, clicking 6 adds 5 to 6, and
                // clicking 3 adds only 3.
                int min = -1;
                int max = -1;

                int[] columnPositions = table.getSelectedColumns();
                if (columnPositions != null) {
                    for (int k : columnPositions) {
                        min = (min == -1) ? k : Math.min(k, min);
                        max = (max == -1) ? k : Math.max(k, max);
                    }
                }

                if (min != -1 && index < min) {
                    table.addColumnSelectionInterval(index, min - 1);
                }
                else if (max != -1 && index > max) {
                    table.addColumnSelectionInterval(max + 1, index);
                }
                else {
                    table.addColumnSelectionInterval(index, index);
                }

                for (int row : rows) {
                    table.addRowSelectionInterval(row, row);
                }
            }
            else {
                // A plain click replaces both selections: the clicked column, and the marked rows
                // or no rows at all.
                table.setColumnSelectionInterval(index, index);

                if (rows.length > 0) {
                    table.setRowSelectionInterval(rows[0], rows[0]);
                    for (int i = 1; i < rows.length; i++) {
                        table.addRowSelectionInterval(rows[i], rows[i]);
                    }
                }
                else {
                    table.getSelectionModel().clearSelection();
                }
            }
        }
    }

    private void showPopupMenu(MouseEvent e) {
        JTable table = owner.getTable();

        try {
            if (e.isPopupTrigger()) {
                // Get column at specified position.
                JTableHeader header = table.getTableHeader();
                int index = header.columnAtPoint(e.getPoint());
                if (index > -1) {
                    // The column is selected before the menu is built, so the Move Left and Move
                    // Right checks below see it among the selected columns.
                    selectColumn(e);

                    // The view index is converted to a model index before the column element is
                    // fetched from the model.
                    ColumnElement column = owner.getModel().getColumnElement(table.convertColumnIndexToModel(index));

                    Localizer i18lizer = Localizer.getInstance();
                    JPopupMenu popup = new JPopupMenu();

                    // "Open Specification" and "Select in Tree" both appear only for model types
                    // that ModelTypeRegistry supports.
                    if (ModelTypeRegistry.getInstance().supports(column.getModelType())) {
                        JMenuItem item = new JMenuItem(i18lizer.translate("Open Specification..."));
                        item.addActionListener(new OpenSpecificationListener(this, column));
                        popup.add(item);
                    }

                    if (ModelTypeRegistry.getInstance().supports(column.getModelType())) {
                        JMenuItem item = new JMenuItem(i18lizer.translate("Select in Tree"));
                        item.addActionListener(new SelectInTreeListener(this, column));
                        popup.add(item);
                    }

                    if (ViewSupport.supportsView(column.getModelType())) {
                        JMenuItem item = new JMenuItem(i18lizer.translate("Show View..."));
                        item.addActionListener(new ShowViewListener(this, column));
                        if (index > -1 && index < table.getColumnCount()) {
                            // Enabled only if the views can show the column's element.
                            if (owner.getViews().canShow(column.getMetaModelElement()))
                                item.setEnabled(true);
                            else
                                item.setEnabled(false);
                        }
                        else {
                            item.setEnabled(false);
                        }
                        popup.add(item);
                    }

                    if (owner.isEditable()) {
                        popup.addSeparator();

                        int[] position = table.getSelectedColumns();
                        int length = (position == null) ? 0 : position.length;

                        JMenuItem action = new JMenuItem(i18lizer.translate("Move Left"));
                        action.addActionListener(new MoveLeftListener(this));

                        // Move Left is disabled when any selected column sits at view position 0.
                        int min = 0;
                        for (int i = 0; i < length; i++) {
                            if (position[i] == min) {
                                action.setEnabled(false);
                                break;
                            }
                        }
                        popup.add(action);

                        action = new JMenuItem(i18lizer.translate("Move Right"));
                        action.addActionListener(new MoveRightListener(this));

                        // Move Right is disabled when any selected column is the last one, for
                        // example position 4 of 5 columns.
                        int max = table.getColumnCount() - 1;
                        for (int i = 0; i < length; i++) {
                            if (position[i] == max) {
                                action.setEnabled(false);
                                break;
                            }
                        }
                        popup.add(action);
                    }

                    popup.show(table.getTableHeader(), e.getX(), e.getY());
                }
            }
        } catch (Exception ex) {
            // An exception anywhere while the menu is built is logged, and no menu is shown.
            ErrorLogger.log(ex);
        }
    }
}
