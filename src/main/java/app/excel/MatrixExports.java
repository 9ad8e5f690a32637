package app.excel;

import java.awt.Component;

import app.cells.ConnectorCell;
import app.cells.ElementCell;
import app.datatable.DiagramElement;
import app.etl.ConnectorMatrix;
import app.etl.Diagram;
import app.etl.ElementMatrix;
import app.ui.Dialogs;
import v.canvas.DiagramCanvas;

/**
 * Exports the matrix of the shapes of a diagram (each against each, the cells marked by the
 * diagram's connectors) to Excel, as an element or a connector matrix.
 */
public final class MatrixExports {

	/** Scope code of a matrix over the elements of one diagram. */
	private static final int DIAGRAM_SCOPE = 2;

	private MatrixExports() {
	}

	public static void exportElementMatrix(Component parent, DiagramCanvas canvas) {
		if (canvas == null) {
			Dialogs.showMessage(parent, app.i18n.Messages.get("Open a diagram first."));
			return;
		}
		Diagram diagram = (Diagram) canvas.getDiagram();
		DiagramElement[] elements = canvas.getShapes();
		ElementMatrix matrix = new ElementMatrix(null, DIAGRAM_SCOPE, elements, elements);
		ElementCell[][] cells = matrix.getCells();
		String[] types = ElementMatrix.modelTypes(elements);
		new ElementExporter(matrix).export(parent, diagram, cells, types, elements, DIAGRAM_SCOPE, types, elements,
				DIAGRAM_SCOPE);
	}

	public static void exportConnectorMatrix(Component parent, DiagramCanvas canvas) {
		if (canvas == null) {
			Dialogs.showMessage(parent, app.i18n.Messages.get("Open a diagram first."));
			return;
		}
		Diagram diagram = (Diagram) canvas.getDiagram();
		DiagramElement[] elements = canvas.getShapes();
		ConnectorMatrix matrix = new ConnectorMatrix(DIAGRAM_SCOPE, ConnectorMatrix.BY_RELATIONSHIP, elements, elements);
		ConnectorCell[][] cells = matrix.getCells();
		new ConnectorExporter(matrix).export(parent, diagram, cells, matrix.getRowElementIds(), elements,
				DIAGRAM_SCOPE, matrix.getColumnElementIds(), elements, DIAGRAM_SCOPE);
	}
}
