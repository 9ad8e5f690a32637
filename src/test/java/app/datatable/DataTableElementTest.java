/*
 * Exercises data tables built from model filters. It creates a table through DataTableJobs, then
 * saves and reopens the repository to check that the filter parameters, the first column and the
 * linked property diagram survive. It also checks how applyParameters reconciles an existing query
 * set, and that deleting a table detaches its diagram. Each test instance gets its own in-memory
 * repository, and rows are compared by element names.
 */
package app.datatable;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.etl.PropertyDiagram;
import app.model.ModelRepository;
import app.project.Project;
import v.modelfilter.ModelFilter;

class DataTableElementTest {

	private final ModelRepository project = new ModelRepository();

	@Test
	void tableKeepsItsQueriesColumnsAndDiagramAcrossSaveAndReopen() throws Exception {
		project.createNamedElement("UseCase", "Pay");
		project.createNamedElement("UseCase", "Ship");
		project.createNamedElement("Actor", "Clerk");
		// Only use cases whose name matches Pay become rows; Ship and the actor Clerk are left
		// out.
		DataTableElement table = DataTableJobs.createDataTable(project, "Cases",
				new ModelFilter[] { ModelFilter.ofTypeAndPattern("UseCase", "name=Pay") });
		assertEquals(Arrays.asList("Pay"), names(DataTableJobs.rowsOf(table)));

		File file = Files.createTempFile("datatable", ".vpp").toFile();
		project.saveAs(file);
		// The reopened repository is read from the file, so every check below sees only what was
		// persisted.
		ModelRepository reopened = ModelRepository.open(file);
		DataTableElement again = (DataTableElement) reopened.findElements("DataTable")[0];

		assertArrayEquals(new ModelFilter[] { ModelFilter.ofTypeAndPattern("UseCase", "name=Pay") }, again.getParameters());
		assertEquals("Name", again.getTableSchema(false).getColumns()[0].getCaption());
		assertEquals("name", again.getTableSchema(false).getColumns()[0].getField().getName());
		// The diagram is found through a Project wrapping the reopened repository and must point
		// back at the same table.
		PropertyDiagram diagram = again.findDiagram(new Project(reopened));
		assertNotNull(diagram);
		assertEquals(again, diagram.getDataTableElement());
		assertEquals(Arrays.asList("Pay"), names(DataTableJobs.rowsOf(again)));
		// A built-in UseCase filter with no pattern takes every use case, expected in the order
		// Pay, Ship.
		DataTableElement all = DataTableJobs.createDataTable(reopened, "All", new ModelFilter[] { ModelFilter.ofBuiltIn("UseCase") });
		assertEquals(Arrays.asList("Pay", "Ship"), names(DataTableJobs.rowsOf(all)));
	}

	@Test
	void applyParametersReusesQueriesAndRemovesTheSurplus() {
		DataTableElement table = (DataTableElement) project.createNamedElement("DataTable", "T");
		DataTableQuerySet queries = table.getQuerySet(true);
		// Two filters produce two queries; the first query object is kept so the test can tell
		// whether it gets reused.
		DataTableElement.applyParameters(queries, new ModelFilter[] { ModelFilter.ofBuiltIn("UseCase"), ModelFilter.ofBuiltIn("Actor") }, project);
		DataTableQuery first = queries.getQueries()[0];

		// Applying a single filter reuses the first query, retyped to Class, and drops the surplus
		// Actor query.
		DataTableElement.applyParameters(queries, new ModelFilter[] { ModelFilter.ofBuiltIn("Class") }, project);

		assertEquals(1, queries.getQueries().length);
		assertEquals(first, queries.getQueries()[0]);
		assertEquals("Class", first.getModelType());
		assertEquals("DataTableQuery", first.getType());
		// Null parameters return null, and afterwards parametersOf reports no filters for the set.
		assertNull(DataTableElement.applyParameters(queries, null, project));
		assertEquals(0, DataTableElement.parametersOf(queries).length);
	}

	@Test
	void deletingTheTableDetachesItsDiagram() {
		DataTableElement table = DataTableJobs.createDataTable(project, "Cases", new ModelFilter[] { ModelFilter.ofBuiltIn("UseCase") });
		DiagramElement owner = project.createNamedElement("Model", "Owner");
		PropertyDiagram diagram = table.findDiagram(new Project(project));
		// Parenting the diagram under another model makes the detach observable through getParent.
		owner.addChild(diagram);

		table.delete(null);

		assertNull(diagram.getParent());
	}

	private static java.util.List<String> names(DiagramElement[] elements) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (DiagramElement element : elements) {
			names.add(element.getName());
		}
		return names;
	}
}
