/*
 * Shows the elements of the given model types as a table, with one row per element and one column
 * per ColumnEntry, under a Columns... button that opens ColumnConfigPanel on this view. The
 * element list is read once in the constructor and is never refreshed. The column entries and sort
 * settings are replaced together through setColumns, which rebuilds the table's columns. RowModel
 * reads the enclosing view's fields directly, so it always reflects the current entries.
 * getSettings and getElementSelection expose the view's model, types, sort order and elements to
 * other code.
 */
package app.views;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import app.choices.ElementChoice;
import app.columns.ColumnConfigPanel;
import app.columns.ColumnDefinition;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.elements.ColumnSortSetting;
import app.entries.ColumnEntry;
import app.etl.EtlTableSpec;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.spec.ElementType;
import v.model.ModelQuery;
import v.modelfilter.ModelFilter;

/**
 * A table of the elements of some model types, one row per element, with the columns configured
 * through the Configure Columns dialog (button "Columns..."). Property columns show the
 * element's property; the other kinds show their title.
 */
public class ElementListView extends JPanel
{
    private final ModelRepository model;
    private final ModelFilter[] diagramTypes;
    private final List<ColumnElement> elements = new ArrayList<ColumnElement>();
    private ColumnEntry[] columnEntries;
    /**
     * This stays null until setColumns is first called, and getSortSettings and getSettings pass
     * that null on.
     */
    private ColumnSortSetting[] sortSettings;
    private final RowModel rows = new RowModel();

    /**
     * A view of the model's elements of the types, showing their names at first.
     */
    public ElementListView(ModelRepository model, ModelFilter[] diagramTypes)
    {
        super(new BorderLayout());
        this.model = model;
        this.diagramTypes = diagramTypes;
        // Matches of any of the types are collected in the iterator's order, and a null iterator
        // leaves the list empty.
        java.util.Iterator<ColumnElement> found = ModelFilter.iterateElementsOfAny(diagramTypes, new ModelQuery(model.getElementStore()), (app.datatable.MetaModelElement) null);
        while (found != null && found.hasNext()) {
            this.elements.add(found.next());
        }
        // The starting layout is a single name column, a property column in the general group.
        this.columnEntries = new ColumnEntry[] { new ColumnEntry(ColumnDefinition.ofProperty(new app.datatable.ModelFilterSet(diagramTypes), "name", app.columns.ColumnGroups.GENERAL, null, null), null) };
        JButton columns = new JButton(Messages.get("Columns..."));
        // The button hands this view to ColumnConfigPanel.open.
        columns.addActionListener(e -> ColumnConfigPanel.open(this));
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bar.add(columns);
        add(bar, BorderLayout.NORTH);
        add(new JScrollPane(new JTable(this.rows)), BorderLayout.CENTER);
    }

    public ModelRepository getModel()
    {
        return this.model;
    }

    public ModelFilter[] getDiagramTypes()
    {
        return this.diagramTypes;
    }

    /** The shown columns, in order. */
    public ColumnEntry[] getColumnEntries()
    {
        return this.columnEntries;
    }

    /** The sorted columns, in sort order. */
    public ColumnSortSetting[] getSortSettings()
    {
        return this.sortSettings;
    }

    /** The view's settings, as a table spec over its model and types. */
    public EtlTableSpec getSettings()
    {
        // The spec reads the view's fields only when its methods are called, so sort settings
        // changed later through setColumns show through it.
        return new EtlTableSpec() {
            public ModelRepository getModelRepository()
            {
                return ElementListView.this.model;
            }

            public ModelFilter[] getModelTypes()
            {
                return ElementListView.this.diagramTypes;
            }

            public ColumnSortSetting[] getSortSettings()
            {
                return ElementListView.this.sortSettings;
            }
        };
    }

    /** The shown elements. */
    public ElementSelection getElementSelection()
    {
        // Each element is wrapped with the repository in a new choice, in row order, and the array
        // is built afresh on every call.
        ElementChoice[] choices = new ElementChoice[this.elements.size()];
        for (int index = 0; index < choices.length; index++) {
            choices[index] = new ElementChoice(this.elements.get(index), this.model);
        }
        return new ElementSelection(choices);
    }

    /**
     * Shows the columns, in order, and keeps the sort settings (each names one of the columns'
     * entries).
     */
    public void setColumns(ColumnEntry[] entries, ColumnSortSetting[] sorts)
    {
        this.columnEntries = entries;
        this.sortSettings = sorts;
        // The structure change makes the JTable rebuild its columns from getColumnCount and
        // getColumnName. The element rows are not reordered here by the sort settings.
        this.rows.fireTableStructureChanged();
    }

    private class RowModel extends AbstractTableModel
    {
        public int getRowCount()
        {
            return elements.size();
        }

        public int getColumnCount()
        {
            return columnEntries.length;
        }

        @Override
        public String getColumnName(int column)
        {
            ColumnEntry entry = columnEntries[column];
            // The display name is used when there is one, and the property name is the fallback
            // header.
            return entry.getDisplayName() != null ? entry.getDisplayName() : entry.getPropertyName();
        }

        public Object getValueAt(int row, int column)
        {
            ColumnEntry entry = columnEntries[column];
            DiagramElement element = elements.get(row).getMetaModelElement();
            // Columns of any kind other than property or custom property show their header text in
            // every row.
            if (entry.getKind() != ElementType.Property && entry.getKind() != ElementType.CustomProperty) {
                return getColumnName(column);
            }
            // A row whose element has no meta-model element shows an empty cell.
            if (element == null) {
                return null;
            }
            return element.getModelPropertyAsString(entry.getPropertyName());
        }
    }
}
