/*
 * Keeps the Sort tab's order as a map from column to an ascending flag, where the map's insertion
 * order is the sort priority. The constructor seeds the map from the view's configured columns.
 * getSortedColumns narrows it to the columns checked in the ShowColumnsPanel, and the list
 * renderer labels each column with its position and direction. The buttons change the selected
 * columns through setSort, and reload refills the list from the checked columns.
 */
package app.columns;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.i18n.Messages;

/**
 * The Sort tab of the Configure Columns dialog: the checked columns, each sorted ascending,
 * descending or not; the first column sorted sorts first.
 */
class SortColumnsPanel {
    final ShowColumnsPanel showPanel;
    /**
     * An absent column is unsorted; true means ascending and false descending.
     */
    final Map<ColumnDefinition, Boolean> sorts = new LinkedHashMap<ColumnDefinition, Boolean>();
    final DefaultListModel<ColumnDefinition> listModel = new DefaultListModel<ColumnDefinition>();
    /**
     * Stays null until createSortTab runs, so setSort checks it before repainting.
     */
    JList<ColumnDefinition> list;

    /**
     * Starts from the sorting the view has: addColumns gives a sorted column index 1 (ascending)
     * or 2 (descending) and its position in the sort order as sub-index.
     */
    SortColumnsPanel(ShowColumnsPanel showPanel) {
        this.showPanel = showPanel;
        List<ColumnDefinition> sorted = new ArrayList<ColumnDefinition>();
        for (ColumnDefinition column : showPanel.configured) {
            // An index above zero marks a sorted column; any index other than 1 is read as
            // descending below.
            if (column.getIndex() > 0) {
                sorted.add(column);
            }
        }
        // For example, A with sub-index 2 and B with sub-index 1 are put B first, then A, so B
        // sorts first.
        Collections.sort(sorted, (a, b) -> Integer.compare(a.getSubIndex(), b.getSubIndex()));
        for (ColumnDefinition column : sorted) {
            this.sorts.put(column, column.getIndex() == 1);
        }
    }

    /** The sorted columns, in sort order, among those checked. */
    List<ColumnDefinition> getSortedColumns() {
        List<ColumnDefinition> result = new ArrayList<ColumnDefinition>();
        List<ColumnDefinition> checked = this.showPanel.getSelectedColumns();
        for (ColumnDefinition column : this.sorts.keySet()) {
            // An unchecked sorted column keeps its entry and shows its place again once it is
            // checked.
            if (checked.contains(column)) {
                result.add(column);
            }
        }
        return result;
    }

    boolean isAscending(ColumnDefinition column) {
        // A column that is not in the map also gives false here; the renderer only asks about
        // sorted columns.
        return Boolean.TRUE.equals(this.sorts.get(column));
    }

    /** Sorts the column ascending (true), descending (false) or not (null). */
    void setSort(ColumnDefinition column, Boolean ascending) {
        // Removing first sends a re-sorted column to the end, even with the same direction; for
        // example, with A then B sorted, setting A descending makes B first and A second.
        this.sorts.remove(column);
        if (ascending != null) {
            this.sorts.put(column, ascending);
        }
        if (this.list != null) {
            this.list.repaint();
        }
    }

    /** Lists the checked columns again. */
    void reload() {
        this.listModel.clear();
        for (ColumnDefinition column : this.showPanel.getSelectedColumns()) {
            this.listModel.addElement(column);
        }
    }

    Component createSortTab() {
        this.list = new JList<ColumnDefinition>(this.listModel);
        this.list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                ColumnDefinition column = (ColumnDefinition) value;
                String text = column.getDefaultTitle();
                // The position counts only checked sorted columns, so it can differ from the map's
                // position.
                int position = getSortedColumns().indexOf(column);
                if (position >= 0) {
                    text += "  (" + (position + 1) + ", " + Messages.get(isAscending(column) ? "Ascending" : "Descending") + ")";
                }
                // Passes the text instead of the column, so the default renderer shows the built
                // label.
                return super.getListCellRendererComponent(list, text, index, selected, focus);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(sortButton(Messages.get("Ascending"), Boolean.TRUE));
        buttons.add(sortButton(Messages.get("Descending"), Boolean.FALSE));
        buttons.add(sortButton(Messages.get("Unsorted"), null));
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(this.list), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        reload();
        return panel;
    }

    private JButton sortButton(String text, Boolean ascending) {
        JButton button = new JButton(text);
        button.addActionListener(e -> {
            // Each column set here moves to the end in turn, so the selection order becomes their
            // relative sort order.
            for (ColumnDefinition column : this.list.getSelectedValuesList()) {
                setSort(column, ascending);
            }
        });
        return button;
    }
}
