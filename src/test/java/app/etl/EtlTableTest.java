/*
 * Checks EtlTable as TableJobs creates it in a ModelRepository. The chosen model types, scope,
 * scope ids, columns and offset limit are stored in the project and decide which rows the table
 * lists. The first test saves and reopens the project, reopens the table from its ETLTableDiagram
 * element and compares every setting, then repeats the row check with a diagram scope. The later
 * tests change the model types and the scope directly on a table and read them back.
 */
package app.etl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;
import v.modelfilter.ModelFilter;

class EtlTableTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets an empty repository.
	 */
	private final ModelRepository project = new ModelRepository();

	@Test
	void settingsAreKeptInTheProjectAndSelectTheRows() throws Exception {
		DiagramElement shop = project.createNamedElement("Model", "Shop");
		shop.createChild("UseCase", "Pay");
		project.createNamedElement("UseCase", "Ship");
		project.createNamedElement("Actor", "Clerk");
		// Model scope with the id of Shop keeps only use cases under that model. Ship at the top
		// level and the actor are therefore left out, and Pay is the only row.
		EtlTable table = TableJobs.createEtlTable(project, new String[] { "UseCase" }, ColumnScope.Model,
				new String[] { shop.getId() }, new String[] { "name", "status" }, 10);
		assertEquals(List.of("Pay"), TableJobs.rowsOf(table));

		File file = Files.createTempFile("etl", ".vpp").toFile();
		project.saveAs(file);
		ModelRepository reopened = ModelRepository.open(file);
		// The table is opened again from the first ETLTableDiagram element of the reopened
		// project.
		EtlTable again = TableJobs.open(reopened, reopened.findElements("ETLTableDiagram")[0]);

		assertArrayEquals(new ModelFilter[] { ModelFilter.ofBuiltIn("UseCase") }, again.getModelTypes());
		assertEquals(ColumnScope.Model, again.getScope());
		assertEquals(Arrays.asList("name", "status"), Arrays.asList(again.getColumnList()[0].getName(), again.getColumnList()[1].getName()));
		// The first chosen column also becomes the sort column.
		assertEquals("name", again.getSortColumnInfos()[0].getName());
		assertEquals(10, again.getOffsetLimit());
		assertEquals(List.of("Pay"), TableJobs.rowsOf(again));

		// a diagram's scope is the shapes on its canvas
		DiagramCanvas canvas = new DiagramCanvas(project.createNamedElement("ClassDiagram", "Sales"));
		canvas.addShape("UseCase", 0, 0).setName("Quote");
		// With Diagram scope the scope id is the diagram's id, and the rows are the use cases
		// drawn on its canvas.
		assertEquals(List.of("Quote"), TableJobs.rowsOf(TableJobs.createEtlTable(project, new String[] { "UseCase" },
				ColumnScope.Diagram, new String[] { canvas.getDiagram().getId() }, new String[] { "name" }, 10)));
	}

	@Test
	void changingTheModelTypesReusesAndDeletesQueries() {
		EtlTable table = TableJobs.createEtlTable(project, new String[] { "UseCase", "Actor" }, ColumnScope.Project, new String[0], new String[0], 0);
		// Replacing two types with one filtered type leaves a single DataTableQuery in the
		// project, so the query for the dropped type has been deleted.
		table.setModelTypes(new ModelFilter[] { ModelFilter.ofTypeAndPattern("Actor", "name=Clerk") });

		assertArrayEquals(new ModelFilter[] { ModelFilter.ofTypeAndPattern("Actor", "name=Clerk") }, table.getModelTypes());
		assertEquals(1, project.findElements("DataTableQuery").length);
		// A null array clears the types and reads back as an empty array.
		table.setModelTypes(null);
		assertEquals(0, table.getModelTypes().length);
	}

	@Test
	void scopeIndexesRoundTripAndUnknownIndexIsProject() {
		EtlTable table = TableJobs.createEtlTable(project, new String[] { "UseCase" }, ColumnScope.ArtifactScope, new String[0], new String[0], 0);
		assertEquals(ColumnScope.ArtifactScope, table.getScope());
		// No scope has index 42, and the table reads it as Project.
		table.getDiagram().setScope(42);
		assertEquals(ColumnScope.Project, table.getScope());
		assertFalse(table.hasDeliverables());
	}
}
