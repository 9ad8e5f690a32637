/*
 * Menu jobs for ETL tables. newEtlTable asks the user for row types, a scope, scope ids and
 * columns through a chain of dialogs, builds the table with createEtlTable and shows its
 * description. showEtlTables opens every "ETLTableDiagram" in the project and describes each one.
 * describe gathers a table's settings and row names, and rowsOf walks the table's elements through
 * an ElementAdapter.
 */
package app.etl;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import app.column.Column;
import app.datatable.DiagramElement;
import app.datatable.EtlTableDiagramColumn;
import app.datatable.SortColumnInfo;
import app.grid.ElementAdapter;
import app.model.ModelRepository;
import v.modelfilter.ModelFilter;

/**
 * The ETL table jobs of the application's Tables menu.
 */
public final class TableJobs {
    private TableJobs() {
    }

    /** Asks the settings of a new ETL table, keeps them in the project and shows its rows. */
    public static void newEtlTable(Component parent, ModelRepository project) {
        String types = JOptionPane.showInputDialog(parent, "Model types of the rows (comma separated):", "UseCase");
        // A null answer means the dialog was cancelled, and a blank answer leaves no model type,
        // so the job stops in both cases.
        if (types == null || types.trim().isEmpty()) {
            return;
        }
        ColumnScope scope = (ColumnScope) JOptionPane.showInputDialog(parent, "Scope:", "New ETL Table",
                JOptionPane.QUESTION_MESSAGE, null, ColumnScope.values(), ColumnScope.Project);
        if (scope == null) {
            return;
        }
        String names = JOptionPane.showInputDialog(parent, "Ids of the scope's models, diagrams, labels or steps (comma separated, may be empty):", "");
        String columns = JOptionPane.showInputDialog(parent, "Columns (properties, comma separated; the first one sorts):", "name");
        // An empty ids answer is allowed and gives an empty query list. A cancelled ids dialog or
        // columns dialog ends the job, but both dialogs are shown before either answer is checked.
        if (names == null || columns == null) {
            return;
        }
        // Every table made from the menu gets a limit of 100.
        EtlTable table = createEtlTable(project, split(types), scope, split(names), split(columns), 100);
        JOptionPane.showMessageDialog(parent, describe(table), "ETL Table", JOptionPane.INFORMATION_MESSAGE);
    }

    /** Shows every ETL table kept in the project: its settings and rows. */
    public static void showEtlTables(Component parent, ModelRepository project) {
        StringBuilder text = new StringBuilder();
        for (DiagramElement diagram : project.findElements("ETLTableDiagram")) {
            // Each table is rebuilt from its diagram id and described in turn, with a blank line
            // between entries; the final trim drops the trailing newlines.
            text.append(describe(open(project, diagram))).append("\n\n");
        }
        JOptionPane.showMessageDialog(parent, text.length() == 0 ? "The project has no ETL table." : text.toString().trim(),
                "ETL Tables", JOptionPane.INFORMATION_MESSAGE);
    }

    /** A new ETL table of the project with the settings; the first column sorts the rows. */
    public static EtlTable createEtlTable(ModelRepository project, String[] types, ColumnScope scope, String[] names,
            String[] columns, int limit) {
        EtlTable table = new EtlTable();
        table.setRepository(project);
        // One built-in model filter is made per type name, in the order given.
        ModelFilter[] filters = new ModelFilter[types.length];
        for (int i = 0; i < types.length; i++) {
            filters[i] = ModelFilter.ofBuiltIn(types[i]);
        }
        table.setModelTypes(filters);
        table.setScope(scope);
        table.setQueries(names);
        List<Column> tableColumns = new ArrayList<Column>();
        for (String name : columns) {
            // Each column is named after its property through the EtlTableDiagramColumn cast.
            Column column = table.createColumn();
            ((EtlTableDiagramColumn) column).setName(name);
            tableColumns.add(column);
        }
        table.setColumns(tableColumns.toArray(new Column[tableColumns.size()]));
        // With no columns there is nothing to sort by, so no sort column is set. Otherwise the
        // first column becomes the only sort key, for example "name" from the default answer.
        if (columns.length > 0) {
            SortColumnInfo sort = table.createSortColumn();
            sort.setName(columns[0]);
            table.setSortColumns(new SortColumnInfo[] { sort });
        }
        table.setLimit(limit);
        return table;
    }

    /** The ETL table whose settings the diagram keeps. */
    public static EtlTable open(ModelRepository project, DiagramElement diagram) {
        EtlTable table = new EtlTable();
        table.setRepository(project);
        // Only the repository and the diagram id are given; every other setting is the one the
        // diagram keeps.
        table.setDiagramAddress(diagram.getId());
        return table;
    }

    /** The names of the table's rows. */
    public static List<String> rowsOf(EtlTable table) {
        List<String> rows = new ArrayList<String>();
        for (DiagramElement element : new ElementAdapter(table).getElements(null)) {
            rows.add(element.getName());
            // Counting stops once the list reaches the table's offset limit. A limit of 0 or below
            // is never reached, so every element is listed.
            if (rows.size() == table.getOffsetLimit()) {
                break;
            }
        }
        return rows;
    }

    private static String describe(EtlTable table) {
        List<String> columns = new ArrayList<String>();
        for (Column column : table.getColumnList()) {
            columns.add(column.getName());
        }
        List<String> sorting = new ArrayList<String>();
        SortColumnInfo[] sortColumns = table.getSortColumnInfos();
        // A null sort array is treated as no sorting and shows as [].
        if (sortColumns != null) {
            for (SortColumnInfo sort : sortColumns) {
                sorting.add(sort.getName() + (sort.isAscending() ? " ascending" : " descending"));
            }
        }
        // Because rowsOf is called here, describing a table also reads its rows.
        return "ETL table " + table.getDiagram().getId() + "\nmodel types: " + Arrays.toString(table.getModelTypes())
                + "\nscope: " + table.getScope() + " " + Arrays.toString(table.getQueries()) + "\ncolumns: " + columns
                + "\nsorted by: " + sorting + "\nlimit: " + table.getOffsetLimit() + "\nrows: " + rowsOf(table);
    }

    private static String[] split(String text) {
        List<String> items = new ArrayList<String>();
        // Blank pieces are dropped, so " a, ,b " gives [a, b] and a blank answer gives no items at
        // all.
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items.toArray(new String[items.size()]);
    }
}
