package app.datatable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.model.ModelRepository;
import app.welbevia.WebModel;

class AgileRecordsTest {

	private final ModelRepository project = new ModelRepository();

	@Test
	void recordsTakeTheirAliasFromTheirOwners() {
		List<WebModel> records = DataTableJobs.createAgileRecords(project);
		Milestone milestone = (Milestone) records.get(0);
		Task task = (Task) records.get(1);
		TaskStage stage = (TaskStage) records.get(2);
		UserStory story = (UserStory) records.get(4);
		UxReference reference = (UxReference) records.get(5);

		assertEquals("1", milestone.getAlias());
		assertEquals("2", task.getAlias());
		assertSame(task, stage.getOwner());
		assertEquals("2_0", stage.getAlias());
		assertSame(stage, task.getStage());
		assertEquals("Design", task.getSubject());
		assertEquals("3", records.get(3).getAlias());
		assertSame(story, reference.getOwner());
		assertEquals("4_0", reference.getAlias());
	}

	@Test
	void recordsWithoutOwnerHaveNoAlias() {
		TaskStage stage = (TaskStage) project.createNamedElement("TmTaskStage", "Loose");
		UxReference reference = (UxReference) project.createNamedElement("UxReference", "Loose");
		assertNull(stage.getAlias());
		assertNull(reference.getAlias());
		assertEquals(-1, project.createNamedElement("TmMilestone", "M") instanceof Milestone ? ((Milestone) project.findElements("TmMilestone")[0]).getPosition() : 0);
	}
}
