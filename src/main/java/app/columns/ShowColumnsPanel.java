/*
 * Builds the Show tab's check tree from the view's offered columns and keeps the check state in a
 * ColumnViewModel, apart from the tree nodes. The constructor fills the offered and configured
 * lists, sorts the offered ones, adds a tree node for each column and checks the visible
 * configured ones. createShowTab must run before applyFilter, because the tree only exists after
 * it. applySortPanel then reads the checks back and hands them, with the Sort tab's sorting, to
 * the view.
 */
package app.columns;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.columntree.ColumnNode;
import app.columntree.ColumnViewModel;
import app.columntree.FilteredTreeNode;
import app.columntree.MeasurementUnit;
import app.elements.ColumnSortSetting;
import app.entries.ColumnEntry;
import app.i18n.Messages;
import app.spec.ElementType;
import app.views.ElementListView;

/**
 * The Show tab of the Configure Columns dialog: every column offered for the view's model types,
 * grouped by category, checked when shown. A text field filters the tree.
 */
class ShowColumnsPanel {
    final ElementListView view;
    /**
     * Every column offered for the view, sorted by ColumnComparator so the tree nodes follow that
     * order.
     */
    final EntryList columns = new EntryList();
    /**
     * The columns the view is configured with; reset checks the ones marked visible.
     */
    final List<ColumnDefinition> configured = new ArrayList<ColumnDefinition>();
    final ColumnViewModel viewModel = new ColumnViewModel();
    final FilteredTreeNode root = new FilteredTreeNode(Messages.get("Columns"));
    final DefaultTreeModel treeModel = new DefaultTreeModel(this.root);
    SortColumnsPanel sortPanel;
    /**
     * Null until createShowTab runs, which is why reset guards its repaint.
     */
    JTree tree;

    ShowColumnsPanel(ElementListView view) {
        this.view = view;
        ColumnConfigPanel.addColumns(this.columns, this.configured, view);
        Collections.sort(this.columns, new ColumnComparator());
        for (ColumnDefinition column : this.columns) {
            // The leveling column with no level stands for all levels: its levels are offered instead.
            if (column.getKind() == ElementType.Leveling && column.getName() == null) {
                // Adds nine nodes, for levels "1" to "9"; the all-levels column itself gets no
                // node.
                for (int level = 1; level <= 9; level++) {
                    ColumnConfigPanel.addTreeNode(this.root, ColumnDefinition.leveling(String.valueOf(level)), null, view.getModel(), false, MeasurementUnit.PIXEL, this.viewModel);
                }
                continue;
            }
            ColumnConfigPanel.addTreeNode(this.root, column, null, view.getModel(), false, MeasurementUnit.PIXEL, this.viewModel);
        }
        reset();
    }

    /** Checks the columns the view shows, and no other. */
    void reset() {
        // Cleared first, so checks made since the last reset are dropped rather than merged.
        this.viewModel.clear();
        for (ColumnDefinition column : this.configured) {
            if (column.isVisible()) {
                this.viewModel.setSelected(column, true);
            }
        }
        if (this.tree != null) {
            this.tree.repaint();
        }
    }

    /** The checked columns, in the order they were checked. */
    List<ColumnDefinition> getSelectedColumns() {
        return this.viewModel.getSelected();
    }

    Component createShowTab() {
        this.tree = new JTree(this.treeModel);
        this.tree.setRootVisible(false);
        this.tree.setShowsRootHandles(true);
        // getRowCount grows as rows expand, so the loop also reaches the rows that each expansion
        // reveals.
        for (int row = 0; row < this.tree.getRowCount(); row++) {
            this.tree.expandRow(row);
        }
        // One check box is reused to paint every column node, with its text and state set again on
        // each call; group nodes keep the default look.
        final JCheckBox check = new JCheckBox();
        check.setOpaque(false);
        this.tree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean focus) {
                if (value instanceof ColumnNode) {
                    check.setText(value.toString());
                    check.setSelected(((ColumnNode) value).isChecked());
                    return check;
                }
                return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);
            }
        });
        this.tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                // A click on a column node flips its check, and the repaint draws the new state.
                if (path != null && path.getLastPathComponent() instanceof ColumnNode) {
                    ((ColumnNode) path.getLastPathComponent()).toggle();
                    tree.repaint();
                }
            }
        });
        final JTextField filter = new JTextField();
        // Every insert, removal or attribute change of the filter text reapplies the filter at
        // once.
        filter.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                applyFilter(filter.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                applyFilter(filter.getText());
            }

            public void changedUpdate(DocumentEvent e) {
                applyFilter(filter.getText());
            }
        });
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.add(filter, BorderLayout.NORTH);
        panel.add(new JScrollPane(this.tree), BorderLayout.CENTER);
        return panel;
    }

    void applyFilter(String text) {
        this.root.setFilter(text);
        // reload collapses the tree, so every row is expanded again afterwards; the tree must
        // already exist.
        this.treeModel.reload();
        for (int row = 0; row < this.tree.getRowCount(); row++) {
            this.tree.expandRow(row);
        }
    }

    void bindSortPanel(SortColumnsPanel sortPanel) {
        this.sortPanel = sortPanel;
    }

    /**
     * Hands the checked columns, in order, and the sort panel's sorting on to the view.
     */
    void applySortPanel(SortColumnsPanel sortPanel) {
        List<ColumnDefinition> selected = getSelectedColumns();
        ColumnEntry[] entries = new ColumnEntry[selected.size()];
        for (int index = 0; index < entries.length; index++) {
            ColumnDefinition column = selected.get(index);
            // Only custom-property columns get the settings' entry owner; every other entry gets
            // null.
            entries[index] = new ColumnEntry(column, ColumnGroups.CUSTOM_PROPERTIES.equals(column.getCategory()) ? this.view.getSettings().getEntryOwner() : null);
        }
        Collection<ColumnSortSetting> sorts = new ArrayList<ColumnSortSetting>();
        // Sorting follows the Sort tab's order and reuses the entry built for the same column. A
        // sorted column that is no longer checked is dropped, so checked [Name, Priority] and
        // sorted [Priority, Status] give one sort, on Priority.
        for (ColumnDefinition column : sortPanel.getSortedColumns()) {
            int index = selected.indexOf(column);
            if (index >= 0) {
                sorts.add(new ColumnSortSetting(entries[index], sortPanel.isAscending(column)));
            }
        }
        this.view.setColumns(entries, sorts.toArray(new ColumnSortSetting[sorts.size()]));
    }
}
