/*
 * Menu actions that build and inspect data tables and look up relationship types, all as static
 * methods over a ModelRepository. newDataTable asks for a name and a type list, turns the list
 * into filters with parseFilters, builds the table, query set, Name column and diagram through
 * createDataTable, then reports the result with describe. showDataTables runs describe over every
 * DataTable element, and describe resolves rows through rowsOf. relationshipTypes asks for two
 * type names and reports what relationshipTypesBetween finds through RelationTypeResolver. No
 * state is kept between calls.
 */
package app.datatable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import app.etl.PropertyDiagram;
import app.model.ModelRepository;
import app.project.Project;
import v.modelfilter.ModelFilter;

/**
 * The data table and relationship type jobs of the application's Datatable menu.
 */
public final class DataTableJobs {
    /**
     * Only static members; no instances are made.
     */
    private DataTableJobs() {
    }

    /**
     * Asks a name and the model types of the rows, makes a data table with one query per type,
     * a Name column and its diagram, and shows it.
     */
    public static void newDataTable(Component parent, ModelRepository project) {
        // The three-argument showInputDialog takes an initial value, so "Data Table" is prefilled
        // text, not a title. A null result means the dialog was cancelled, and a blank name also
        // stops here.
        String name = JOptionPane.showInputDialog(parent, "Data table name:", "Data Table");
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        String types = JOptionPane.showInputDialog(parent, "Model types of the rows, each optionally with a filter (e.g. UseCase WHERE name=Pay*, Actor):", "UseCase");
        if (types == null || types.trim().isEmpty()) {
            return;
        }
        // Example: "UseCase WHERE name=Pay*, Actor" becomes two filters, UseCase with pattern
        // name=Pay* and Actor with none, so the table gets two queries.
        DataTableElement table = createDataTable(project, name.trim(), parseFilters(types));
        // The report reads the new table back, so the rows shown are those its queries select
        // right now.
        JOptionPane.showMessageDialog(parent, describe(table, project), "Data Table", JOptionPane.INFORMATION_MESSAGE);
    }

    /** Shows every data table of the project: its queries, columns, diagram and rows. */
    public static void showDataTables(Component parent, ModelRepository project) {
        StringBuilder text = new StringBuilder();
        // The cast assumes every element of type DataTable is a DataTableElement.
        for (DiagramElement element : project.findElements("DataTable")) {
            text.append(describe((DataTableElement) element, project)).append("\n\n");
        }
        // An empty builder means no table was found; otherwise trim drops the trailing blank
        // lines.
        JOptionPane.showMessageDialog(parent, text.length() == 0 ? "The project has no data table." : text.toString().trim(),
                "Data Tables", JOptionPane.INFORMATION_MESSAGE);
    }

    /** Asks two element types and shows the relationship types offered between them. */
    public static void relationshipTypes(Component parent) {
        String from = JOptionPane.showInputDialog(parent, "From element type:", "UseCase");
        if (from == null || from.trim().isEmpty()) {
            return;
        }
        String to = JOptionPane.showInputDialog(parent, "To element type:", "UseCase");
        if (to == null || to.trim().isEmpty()) {
            return;
        }
        String[] types = relationshipTypesBetween(from.trim(), to.trim());
        // Found types are joined with commas; an empty array gives the no-connection message.
        JOptionPane.showMessageDialog(parent, types.length == 0 ? "No relationship type connects " + from + " and " + to + "."
                : "From " + from + " to " + to + ": " + String.join(", ", types), "Relationship Types", JOptionPane.INFORMATION_MESSAGE);
    }

    /** A data table of the project with a query per filter, a Name column and a diagram showing it. */
    public static DataTableElement createDataTable(ModelRepository project, String name, ModelFilter[] rows) {
        // createNamedElement makes the element from its type name; the cast relies on DataTable
        // elements being DataTableElements.
        DataTableElement table = (DataTableElement) project.createNamedElement("DataTable", name);
        // getQuerySet(true) creates the query set when it is missing, and applyParameters fills it
        // with one query per filter in rows.
        DataTableElement.applyParameters(table.getQuerySet(true), rows, project);
        // A single column, captioned Name and bound to a DataTableProperty named name, so each row
        // shows its element's name.
        DataTableColumn column = (DataTableColumn) project.createElement("DataTableCol");
        table.getTableSchema(true).add(column);
        column.setCaption("Name");
        column.setProperty((DataTableProperty) project.createNamedElement("DataTableProperty", "name"));
        // The diagram shares the table's name and stores the table's id as its qualifier, which is
        // what ties it to this table.
        PropertyDiagram diagram = (PropertyDiagram) project.createNamedElement("DataTableDiagram", name);
        diagram.setQualifier(table.getId());
        return table;
    }

    /** The rows of the table: the elements its queries select. */
    public static DiagramElement[] rowsOf(DataTableElement table) {
        // Rows are found by running the table's queries (getParameters) through the element that
        // resolveDefault returns.
        return table.resolveDefault().findElements(table.getParameters());
    }

    /** The relationship types whose ends allow the first type to connect to the second. */
    public static String[] relationshipTypesBetween(String from, String to) {
        // The source type is wrapped as a single built-in filter so the resolver can be asked
        // about it.
        ModelFilterSet fromTypes = new ModelFilterSet(new ModelFilter[] { ModelFilter.ofBuiltIn(from) });
        List<String> types = new ArrayList<String>();
        for (String relationship : RelationTypeResolver.getRelationshipNamesFor(fromTypes)) {
            // A relationship is kept only when its compatible target types include the built-in
            // filter for to; contains compares with equals.
            if (Arrays.asList(RelationTypeResolver.findCompatibleTypes(relationship, fromTypes)).contains(ModelFilter.ofBuiltIn(to))) {
                types.add(relationship);
            }
        }
        // The order follows the resolver; an empty array means no match.
        return types.toArray(new String[types.size()]);
    }

    private static String describe(DataTableElement table, ModelRepository project) {
        List<String> columns = new ArrayList<String>();
        // false leaves a missing schema uncreated, so a table without columns lists none instead
        // of gaining a schema while being described.
        DataTableSchema schema = table.getTableSchema(false);
        if (schema != null) {
            for (DataTableColumn column : schema.getColumns()) {
                columns.add(column.getCaption());
            }
        }
        // findDiagram is given the repository wrapped in a Project; a null result is reported as
        // none.
        PropertyDiagram diagram = table.findDiagram(new Project(project));
        List<String> rows = new ArrayList<String>();
        for (DiagramElement row : rowsOf(table)) {
            rows.add(row.getName());
        }
        return "Data table \"" + table.getName() + "\"\nqueries: " + Arrays.toString(table.getParameters()) + "\ncolumns: " + columns
                + "\ndiagram: " + (diagram == null ? "none" : diagram.getName()) + "\nrows: " + rows;
    }

    /** "Type [WHERE filter], Type..." as filters. */
    static ModelFilter[] parseFilters(String text)
    {
        List<ModelFilter> filters = new ArrayList<ModelFilter>();
        // Splitting on every comma means a pattern cannot itself contain a comma.
        for (String part : text.split(",")) {
            // Limit 2 splits only at the first WHERE with whitespace on both sides, and the match
            // is case-sensitive. Example: " Actor WHERE name=A* " gives type Actor and pattern
            // name=A*, while plain Actor gives a one-element array and a null pattern.
            String[] p = part.trim().split("\\s+WHERE\\s+", 2);
            // Empty parts, as from "UseCase,,Actor" or a trailing comma, are skipped.
            if (!p[0].isEmpty()) {
                filters.add(ModelFilter.ofTypeAndPattern(p[0], p.length > 1 ? p[1] : null));
            }
        }
        return filters.toArray(new ModelFilter[filters.size()]);
    }
}
