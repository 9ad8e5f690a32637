package v.griddiagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.etl.ColumnScope;
import app.etl.Diagram;
import app.etl.ModelFolder;
import app.model.ModelRepository;
import app.spec.ElementType;
import v.canvas.DiagramCanvas;
import v.column.ColumnDefinition;
import v.model.GridDiagramColumn;

class GridDiagramAdapterTest {

	private final ModelRepository project = new ModelRepository();

	@Test
	void gridShowsTheDiagramsElementsWithItsPropertyColumns() {
		project.createNamedElement("UseCase", "Pay");
		Diagram diagram = (Diagram) project.createNamedElement("UseCaseDiagram", "Main");
		diagram.addFolder(new ModelFolder(diagram, project.createNamedElement("UseCase", "Ship")));
		new DiagramCanvas(diagram).addShape("UseCase", 0, 0).setName("Pack");

		GridDiagramAdapter grid = GridJobs.createGrid(project, diagram, "UseCase", new String[] { "rank=2", "name= ", "colour" });

		assertEquals(ColumnScope.Diagram, grid.getColumnScope());
		assertEquals(List.of("Pack", "Ship"), GridJobs.rowsOf(grid));
		ColumnDefinition[] columns = grid.getColumns();
		// a blank name is not kept, so the name column comes first, then the profile's rank and the custom colour
		assertEquals(3, columns.length);
		assertEquals("name", ((GridDiagramColumn) columns[0]).getPropertyName());
		assertEquals("2", ((GridDiagramColumn) columns[1]).getValue());
		assertEquals(ElementType.Property, ((GridDiagramColumn) columns[1]).getKind());
		assertEquals(ElementType.CustomProperty, ((GridDiagramColumn) columns[2]).getKind());
	}

	@Test
	void gridWithoutTypeTakesTheDiagramTypesFirstRelationship() {
		Diagram diagram = (Diagram) project.createNamedElement("ClassDiagram", "Classes");
		GridDiagramAdapter grid = GridJobs.createGrid(project, diagram, "Class", new String[0]);
		grid.getModelElement().setModelType(null);

		assertEquals("Association", grid.getModelFilters()[0].getModelType());
		assertEquals("Association", grid.getModelElement().getModelType());
		GridDiagramAdapter projectGrid = GridJobs.createGrid(project, null, "Class", new String[0]);
		projectGrid.getModelElement().setModelType(null);
		assertNull(projectGrid.getModelFilters());
	}
}
