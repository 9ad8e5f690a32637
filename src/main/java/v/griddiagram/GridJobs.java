/*
 * Builds a grid diagram interactively. newGrid asks for a model type and a comma-separated
 * property list. createGrid makes a named Baggage element for the type and a GridDiagramAdapter
 * over the selected diagram, or the whole project, with one column per property. rowsOf lists the
 * names of the elements the grid yields, and newGrid ends by showing the columns and rows in a
 * message dialog.
 */
package v.griddiagram;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.grid.ElementAdapter;
import app.model.ModelRepository;
import v.column.ColumnDefinition;
import v.model.Baggage;
import v.model.GridDiagramColumn;
import v.transform.ProjectContext;

/**
 * The grid diagram job of the application's Tables menu.
 */
public final class GridJobs {
   private GridJobs() {
   }

   /**
    * Makes a grid of the elements of a model type, on the diagram selected in the tree (or the
    * whole project), with property columns and their values, and shows its columns and rows.
    */
   public static void newGrid(Component parent, ModelRepository project, DiagramElement selected) {
      String type = JOptionPane.showInputDialog(parent, "Model type of the grid's rows:", "UseCase");
      // Cancel gives null and a blank type is refused; in both cases nothing is created.
      if (type == null || type.trim().isEmpty()) {
         return;
      }
      String properties = JOptionPane.showInputDialog(parent, "Property columns, each optionally with a value (e.g. status=Done, rank):", "documentation");
      // An empty answer is allowed and gives a grid with no columns; only cancel stops here.
      if (properties == null) {
         return;
      }
      // Any selection other than an etl Diagram, including null, makes the grid span the whole
      // project.
      Diagram owner = selected instanceof Diagram ? (Diagram) selected : null;
      GridDiagramAdapter grid = createGrid(project, owner, type.trim(), properties.split(","));
      List<String> columns = new ArrayList<String>();
      for (ColumnDefinition column : grid.getColumns()) {
         GridDiagramColumn gridColumn = (GridDiagramColumn) column;
         // Each column is shown as its property name, then "=value" when it has one, then its kind
         // in parentheses, for example status=Done followed by the kind.
         columns.add(gridColumn.getPropertyName() + (gridColumn.getValue() == null ? "" : "=" + gridColumn.getValue()) + " (" + gridColumn.getKind() + ")");
      }
      JOptionPane.showMessageDialog(parent, "Grid of " + grid.getModelFilters()[0] + " on " + (owner == null ? "the project" : owner.getName())
            + "\ncolumns: " + columns + "\nrows: " + rowsOf(grid), "Grid Diagram", JOptionPane.INFORMATION_MESSAGE);
   }

   /** A grid of the type's elements on the diagram (the project for null), with the property columns. */
   public static GridDiagramAdapter createGrid(ModelRepository project, Diagram owner, String type, String[] properties) {
      // Every call creates a new element in the project named after the type, for example "UseCase
      // Grid", even when no columns follow.
      Baggage baggage = (Baggage) project.createNamedElement("Baggage", type + " Grid");
      baggage.setModelType(type);
      // The project context gets the owner's model type, or null when the grid spans the project.
      GridDiagramAdapter grid = new GridDiagramAdapter(new ProjectContext(project, owner == null ? null : owner.getModelType()), baggage, owner);
      List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
      for (String property : properties) {
         // Blank entries, which come from doubled or trailing commas, are skipped.
         if (property.trim().isEmpty()) {
            continue;
         }
         // A limit of 2 splits at the first '=' only, so "rank" gives no value and "a=b=c" gives
         // property a with value "b=c".
         String[] pair = property.split("=", 2);
         GridDiagramColumn column = (GridDiagramColumn) grid.createColumn();
         column.setPropertyName(pair[0].trim());
         // Both parts are trimmed, and a missing value is stored as null, not as an empty text.
         column.setValue(pair.length > 1 ? pair[1].trim() : null);
         columns.add(column);
      }
      grid.setColumns(columns.toArray(new ColumnDefinition[columns.size()]));
      return grid;
   }

   /** The names of the grid's rows. */
   public static List<String> rowsOf(GridDiagramAdapter grid) {
      List<String> rows = new ArrayList<String>();
      // Names are collected in the order the adapter returns the elements.
      for (DiagramElement element : new ElementAdapter(grid).getElements(null)) {
         rows.add(element.getName());
      }
      return rows;
   }
}
