/*
 * Builds a grid of ConnectorCell values for the given row and column elements. The connector type
 * chooses how pairs are compared: BY_VIEW takes the relationships shown on diagrams,
 * BY_RELATIONSHIP takes all relationships of the row elements, and any other value compares
 * property references between the two elements. The scope is a single code shared by rows and
 * columns, and both element arrays are kept as passed.
 */
package app.etl;

import java.util.List;

import app.cells.ConnectorCell;
import app.datatable.DiagramElement;

/**
 * A connector matrix: row elements against column elements, a cell marking where one element
 * refers to the other through a property (the property name is the connector type), or, by
 * relationship, where a relationship joins them (its model type is the connector type), or, by
 * view, where a diagram shows a relationship joining them.
 */
public class ConnectorMatrix {

    /** The "By" value of a matrix whose cells are the connectors that diagrams show between the elements. */
    public static final int BY_VIEW = 1;

    /** The "By" value of a matrix whose cells are the relationships between the elements. */
    public static final int BY_RELATIONSHIP = 2;

    private final int scope;
    private final int connectorType;
    private final DiagramElement[] rowElements;
    private final DiagramElement[] columnElements;

    /**
     * A matrix of the elements in the scope (a code of {@link app.scope.ScopeResolver}), by the
     * "By" value connectorType.
     */
    public ConnectorMatrix(int scope, int connectorType, DiagramElement[] rowElements, DiagramElement[] columnElements) {
        this.scope = scope;
        this.connectorType = connectorType;
        this.rowElements = rowElements;
        this.columnElements = columnElements;
    }

    public int getScope() {
        return scope;
    }

    /** Rows and columns share the matrix's scope. */
    public int getColumnScope() {
        return scope;
    }

    public int getRowScope() {
        return scope;
    }

    /** The model types of the column elements. */
    public String[] getColumnElementIds() {
        return ElementMatrix.modelTypes(columnElements);
    }

    /** The model types of the row elements. */
    public String[] getRowElementIds() {
        return ElementMatrix.modelTypes(rowElements);
    }

    public int getConnectorType() {
        return connectorType;
    }

    /**
     * Fixed answers: the matrix never filters by view, relationship type or children, whatever the
     * connector type.
     */
    public boolean isIncludeView() {
        return false;
    }

    /** The relationship type shown, or null for all. */
    public String getRelationship() {
        return null;
    }

    public boolean isIncludeChildren() {
        return false;
    }

    public DiagramElement[] getRowElements() {
        return rowElements;
    }

    public DiagramElement[] getColumnElements() {
        return columnElements;
    }

    /**
     * The cells, [row][column]: a connector where the row element refers (or by relationship, is
     * related) to the column element, or reversed where the column element is to the row element.
     */
    public ConnectorCell[][] getCells() {
        // Sized rows by columns; every slot is filled below, so no cell stays null.
        ConnectorCell[][] cells = new ConnectorCell[rowElements.length][columnElements.length];
        // Collected once, from the row elements only, then searched for each pair in both
        // directions.
        List<DiagramElement> relationships = connectorType == BY_VIEW ? ElementMatrix.shownRelationships(rowElements)
                : ElementMatrix.relationships(rowElements);
        // Any other value, such as 0, falls back to property references between the elements.
        boolean related = connectorType == BY_RELATIONSHIP || connectorType == BY_VIEW;
        for (int i = 0; i < rowElements.length; i++) {
            for (int j = 0; j < columnElements.length; j++) {
                List<String> out = related
                        ? ElementMatrix.relationshipsTo(relationships, rowElements[i], columnElements[j])
                        : ElementMatrix.referencesTo(rowElements[i], columnElements[j]);
                List<String> in = related
                        ? ElementMatrix.relationshipsTo(relationships, columnElements[j], rowElements[i])
                        : ElementMatrix.referencesTo(columnElements[j], rowElements[i]);
                // The row-to-column direction wins. If row A refers to column B by owner and B
                // refers to A by uses, the cell is (true, owner, false), and only the first name
                // found is kept.
                if (!out.isEmpty()) {
                    cells[i][j] = new ConnectorCell(true, out.get(0), false);
                } else if (!in.isEmpty()) {
                    // The third argument, true, marks a connector running from the column element
                    // to the row element.
                    cells[i][j] = new ConnectorCell(true, in.get(0), true);
                } else {
                    // No connector in either direction gives an empty cell with a null type.
                    cells[i][j] = new ConnectorCell(false, null, false);
                }
            }
        }
        return cells;
    }
}
