/*
 * Builds a RelationshipScopePanel on the event thread and moves one row type and one column type
 * into its chosen lists. It then checks which relationship types the panel offers and which matrix
 * MatrixExports builds from the panel's choices. The diagram holds a single association between an
 * actor and a use case, so every matrix is one row by one column. The panel is kept in a
 * one-element array so that the lambda can set it and the test thread can read it after
 * invokeAndWait returns.
 */
package app.excel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;
import v.cvl.ScopeModel;
import v.modelfilter.ModelFilter;

/** The Excel menu's relationship matrix: the scope panel offers the project's types and relationships, the matrix shows the chosen ones. */
class RelationshipScopePanelTest {

	/**
	 * Finds the built-in type in the from list by its filter, selects it and moves it with the
	 * panel's own moveSelectedItems. A type the list does not offer fails the test.
	 */
	private static void choose(JList from, JList to, String type, RelationshipScopePanel panel) {
		ListModel model = from.getModel();
		for (int i = 0; i < model.getSize(); i++) {
			if (((ElementItem) model.getElementAt(i)).filter.equals(ModelFilter.ofBuiltIn(type))) {
				from.setSelectedIndex(i);
				panel.moveSelectedItems(from, to);
				return;
			}
		}
		throw new AssertionError(type + " is not offered");
	}

	@Test
	void theChosenRowsAndColumnsGiveTheMatrixOfTheirRelationships() throws Exception {
		ModelRepository project = ModelRepository.create();
		DiagramCanvas canvas = new DiagramCanvas(project.createNamedElement("UseCaseDiagram", "Orders"));
		DiagramElement actor = canvas.addShape("Actor", 0, 0);
		actor.setName("Clerk");
		DiagramElement useCase = canvas.addShape("UseCase", 200, 0);
		useCase.setName("Ship");
		canvas.connect("Association", actor, useCase);

		RelationshipScopePanel[] panel = new RelationshipScopePanel[1];
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new RelationshipScopePanel(project, new ModelScopeFilter(project));
			ScopeModel scope = new ScopeModel(null);
			// The same ScopeModel is passed for both sides, together with a supplier of an empty
			// callback.
			panel[0].setSelectedModels(scope, scope, () -> () -> {
			});
			choose(panel[0].getAvailableRowList(), panel[0].getSelectedRowList(), "Actor", panel[0]);
			choose(panel[0].getAvailableColumnList(), panel[0].getSelectedColumnList(), "UseCase", panel[0]);
			// The by combo holds Byte values: 2 is used for the first matrices, and 1, the by-view
			// choice, later on.
			panel[0].getByCombo().setSelectedItem(Byte.valueOf((byte) 2));
		});

		// the relationship types offered are those whose ends fit the chosen types and that the project holds
		assertEquals(2, panel[0].getRelationshipCombo().getItemCount());
		assertEquals("Association", panel[0].getRelationshipCombo().getItemAt(1));
		// relationships are not offered as row or column models
		ListModel available = panel[0].getAvailableRowList().getModel();
		for (int i = 0; i < available.getSize(); i++) {
			assertTrue(!((ElementItem) available.getElementAt(i)).filter.equals(ModelFilter.ofBuiltIn("Association")));
		}

		// An empty relationship name matches any relationship, so the single cell shows the
		// association with its direction. Dependency, which the project lacks, leaves the cell
		// empty.
		String[][] any = MatrixExports.cellTexts(MatrixExports.scopeMatrix(panel[0], project), "");
		assertArrayEquals(new String[][] {{"Association (>)"}}, any);
		String[][] other = MatrixExports.cellTexts(MatrixExports.scopeMatrix(panel[0], project), "Dependency");
		assertArrayEquals(new String[][] {{""}}, other);
		// by view: the association that the diagram shows
		panel[0].getByCombo().setSelectedItem(Byte.valueOf((byte) 1));
		assertArrayEquals(new String[][] {{"Association (>)"}}, MatrixExports.cellTexts(MatrixExports.scopeMatrix(panel[0], project), "Association"));
	}
}
