/*
 * Checks which elements ElementSelector.selectByScope picks for each ColumnScope over a small
 * project. Pay sits inside model Shop and is labelled Billing; Ship sits at the root and is placed
 * on diagram Main through a ModelFolder. JUnit makes a new instance for each test, so each test
 * builds its own project from the fields.
 */
package app.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.etl.ColumnScope;
import app.etl.Diagram;
import app.etl.ModelFolder;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

class ElementSelectorTest {

	private final ModelRepository project = new ModelRepository();
	private final DiagramElement model = project.createNamedElement("Model", "Shop");
	private final DiagramElement pay = model.createChild("UseCase", "Pay");
	private final DiagramElement ship = project.createNamedElement("UseCase", "Ship");
	private final DiagramElement label = project.createNamedElement("Glossary", "Billing");
	private final Diagram diagram = (Diagram) project.createNamedElement("UseCaseDiagram", "Main");

	/**
	 * The folder puts Ship on Main and the meta element makes Billing a label of Pay; the scope
	 * expectations depend on both.
	 */
	ElementSelectorTest() {
		diagram.addFolder(new ModelFolder(diagram, ship));
		pay.getMetaElements(true).addMetaModelElement(label);
	}

	private List<String> select(ColumnScope scope, String names) {
		return select(new String[] { "UseCase" }, scope, names);
	}

	/**
	 * A null selection is returned as null, so tests can tell no selection from an empty one;
	 * names are sorted so the selector's order does not matter.
	 */
	private List<String> select(String[] types, ColumnScope scope, String names) {
		SelectedElement[] selected = new ElementSelector().selectByScope(SelectionJobs.specOf(project, types, scope, names));
		if (selected == null) {
			return null;
		}
		List<String> found = new ArrayList<String>();
		for (SelectedElement element : selected) {
			found.add(element.element.getName());
		}
		Collections.sort(found);
		return found;
	}

	@Test
	void eachScopeSelectsItsElements() {
		// Pay is found by the model's id or by its name Shop, Ship by the diagram's id, and
		// NoDiagram gives Pay, the only use case on no diagram.
		assertEquals(List.of("Pay", "Ship"), select(ColumnScope.Project, ""));
		assertEquals(List.of("Pay"), select(ColumnScope.Model, model.getId()));
		assertEquals(List.of("Ship"), select(ColumnScope.Diagram, diagram.getId()));
		assertEquals(List.of("Ship"), select(ColumnScope.AllDiagrams, ""));
		assertEquals(List.of("Pay"), select(ColumnScope.NoDiagram, ""));
		assertEquals(List.of("Pay"), select(ColumnScope.Label, "Billing"));
		assertEquals(List.of("Pay"), select(ColumnScope.Model, "Shop"));
		assertEquals(List.of("Pay"), select(ColumnScope.ArtifactScope, "Shop"));
	}

	@Test
	void diagramScopesSeeTheShapesOfACanvas() {
		// The canvas shapes show up under their type names, Actor and UseCase, next to Ship in the
		// AllDiagrams list.
		DiagramCanvas canvas = new DiagramCanvas(project.createNamedElement("ClassDiagram", "Sales"));
		canvas.connect("Association", canvas.addShape("Actor", 0, 0), canvas.addShape("UseCase", 200, 0));
		String[] types = { "UseCase", "Actor" };
		assertEquals(List.of("Actor", "Ship", "UseCase"), select(types, ColumnScope.AllDiagrams, ""));
		assertEquals(List.of("Actor", "UseCase"), select(types, ColumnScope.Diagram, "Sales"));
		assertEquals(List.of("Actor", "UseCase"), select(types, ColumnScope.Model, "Sales"));
		assertEquals(List.of("Pay"), select(types, ColumnScope.NoDiagram, ""));
		// AllLabels gives an empty list, but Label with Sales, which is no label, gives null.
		assertEquals(List.of(), select(types, ColumnScope.AllLabels, ""));
		assertNull(select(types, ColumnScope.Label, "Sales"));
	}

	@Test
	void namedScopesWithoutNamesTakeTheWholeProject() {
		assertEquals(List.of("Pay", "Ship"), select(ColumnScope.Model, ""));
		assertEquals(List.of("Pay", "Ship"), select(ColumnScope.Step, ""));
	}

	@Test
	void labelScopeOfAnUnknownLabelSelectsNothing() {
		// Even with no types, an unknown label name gives null rather than an empty list.
		assertNull(select(new String[0], ColumnScope.Label, "Nothing"));
	}
}
