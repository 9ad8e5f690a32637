/*
 * Builds connector and element matrices and either hands them to exporters or shows them in a
 * dialog. The two export methods use the canvas's shapes as both rows and columns at diagram
 * scope. The relationship matrix method runs a scope panel in a confirm dialog, builds the matrix
 * from the chosen row and column models and "By" value, and turns each cell into text. scopeMatrix
 * and cellTexts are the two steps of that last path and can also be called on their own.
 */
package app.excel;

import java.awt.Component;

import app.cells.ConnectorCell;
import app.cells.ElementCell;
import app.datatable.DiagramElement;
import app.etl.ConnectorMatrix;
import app.etl.Diagram;
import app.etl.ElementMatrix;
import app.model.ModelRepository;
import app.ui.Dialogs;
import v.canvas.DiagramCanvas;

/**
 * Exports the matrix of the shapes of a diagram (each against each, the cells marked by the
 * diagram's connectors) to Excel, as an element or a connector matrix.
 */
public final class MatrixExports
{

    /** Scope code of a matrix over the elements of one diagram. */
    private static final int DIAGRAM_SCOPE = 2;

    private MatrixExports()
    {
    }

    public static void exportElementMatrix(Component parent, DiagramCanvas canvas)
    {
        // Without a canvas a message is shown instead of the export.
        if (canvas == null)
        {
            Dialogs.showMessage(parent, app.i18n.Messages.get("Open a diagram first."));
            return;
        }
        Diagram diagram = (Diagram) canvas.getDiagram();
        DiagramElement[] elements = canvas.getShapes();
        // The same shape array serves as rows and columns, so the matrix is square.
        ElementMatrix matrix = new ElementMatrix(null, DIAGRAM_SCOPE, elements, elements);
        ElementCell[][] cells = matrix.getCells();
        // The shapes' model types label both the row side and the column side of the export.
        String[] types = ElementMatrix.modelTypes(elements);
        new ElementExporter(matrix).export(parent, diagram, cells, types, elements, DIAGRAM_SCOPE, types, elements,
                DIAGRAM_SCOPE);
    }

    public static void exportConnectorMatrix(Component parent, DiagramCanvas canvas)
    {
        if (canvas == null)
        {
            Dialogs.showMessage(parent, app.i18n.Messages.get("Open a diagram first."));
            return;
        }
        Diagram diagram = (Diagram) canvas.getDiagram();
        DiagramElement[] elements = canvas.getShapes();
        // Cells are built by relationship at diagram scope, and the row and column element IDs
        // label the two sides.
        ConnectorMatrix matrix = new ConnectorMatrix(DIAGRAM_SCOPE, ConnectorMatrix.BY_RELATIONSHIP, elements, elements);
        ConnectorCell[][] cells = matrix.getCells();
        new ConnectorExporter(matrix).export(parent, diagram, cells, matrix.getRowElementIds(), elements,
                DIAGRAM_SCOPE, matrix.getColumnElementIds(), elements, DIAGRAM_SCOPE);
    }

    /**
     * Lets the user choose the row and column models and the relationship of a relationship
     * matrix over the project's elements, then shows the matrix.
     */
    public static void relationshipMatrix(Component parent, ModelRepository project)
    {
        if (project == null)
        {
            Dialogs.showMessage(parent, app.i18n.Messages.get("Open a project first."));
            return;
        }
        RelationshipScopePanel panel = new RelationshipScopePanel(project, new ModelScopeFilter(project));
        v.cvl.ScopeModel scope = new v.cvl.ScopeModel(null);
        // The lock provider hands out an empty lambda as its lock, so setting the initial scope
        // locks nothing.
        panel.setSelectedModels(scope, scope, () -> () -> {
        });
        // Any answer but OK, including closing the dialog, ends here without building a matrix.
        if (javax.swing.JOptionPane.showConfirmDialog(parent, panel.getMainPanel(),
                app.i18n.Messages.get("Relationship Matrix"), javax.swing.JOptionPane.OK_CANCEL_OPTION,
                javax.swing.JOptionPane.PLAIN_MESSAGE) != javax.swing.JOptionPane.OK_OPTION)
                {
            return;
        }
        ConnectorMatrix matrix = scopeMatrix(panel, project);
        String[][] texts = cellTexts(matrix, (String) panel.getRelationshipCombo().getSelectedItem());
        // There is one more header than there are columns, and the first, empty one sits above the
        // row names.
        String[] headers = new String[matrix.getColumnElements().length + 1];
        Object[][] rows = new Object[matrix.getRowElements().length][];
        headers[0] = "";
        for (int j = 0; j < matrix.getColumnElements().length; j++)
        {
            headers[j + 1] = matrix.getColumnElements()[j].getName();
        }
        for (int i = 0; i < rows.length; i++)
        {
            rows[i] = new Object[headers.length];
            rows[i][0] = matrix.getRowElements()[i].getName();
            // Each row is its element's name followed by its cell texts, copied one place to the
            // right.
            System.arraycopy(texts[i], 0, rows[i], 1, texts[i].length);
        }
        javax.swing.JOptionPane.showMessageDialog(parent,
                new javax.swing.JScrollPane(new javax.swing.JTable(rows, headers)),
                app.i18n.Messages.get("Relationship Matrix"), javax.swing.JOptionPane.PLAIN_MESSAGE);
    }

    /** The matrix of the project's elements of the row and column models chosen in the panel, by its "By" choice. */
    static ConnectorMatrix scopeMatrix(RelationshipScopePanel panel, ModelRepository project)
    {
        ModelScopeFilter filter = new ModelScopeFilter(project);
        v.model.ModelQuery query = new v.model.ModelQuery(project);
        // Rows and columns are the project's elements of any type collected from the panel's
        // selected row and column lists.
        DiagramElement[] rows = v.modelfilter.ModelFilter.findElementArrayOfAny(
                ModelScopeFilter.typesOf(filter.collectFromList(panel.getSelectedRowList(), true)), query);
        DiagramElement[] columns = v.modelfilter.ModelFilter.findElementArrayOfAny(
                ModelScopeFilter.typesOf(filter.collectFromList(panel.getSelectedColumnList(), true)), query);
        // The "By" value comes from the panel's "By" choice, which has to hold a Byte at this
        // point.
        return new ConnectorMatrix(0, ((Byte) panel.getByCombo().getSelectedItem()).byteValue(), rows, columns);
    }

    /** The text of each cell: the connector's type, marked when reversed; blank where none is of the relationship chosen ("" for any). */
    static String[][] cellTexts(ConnectorMatrix matrix, String relationship)
    {
        ConnectorCell[][] cells = matrix.getCells();
        String[][] texts = new String[cells.length][];
        for (int i = 0; i < cells.length; i++)
        {
            texts[i] = new String[cells[i].length];
            for (int j = 0; j < cells[i].length; j++)
            {
                ConnectorCell cell = cells[i][j];
                // A null or empty relationship shows every connector; otherwise only cells whose
                // type equals it are shown.
                boolean shown = cell.hasConnector() && (relationship == null || relationship.isEmpty()
                        || relationship.equals(cell.getType()));
                // For example, a forward "Dependency" gives "Dependency (>)", a reversed one gives
                // "Dependency (<)", and a cell without a connector gives "".
                texts[i][j] = shown ? cell.getType() + (cell.isReversed() ? " (<)" : " (>)") : "";
            }
        }
        return texts;
    }
}
