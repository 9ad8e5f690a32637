/*
 * Checks how agile records created by type name derive their alias from the record that owns them.
 * A task's stage and a UX reference attached to a user story both yield owner position followed by
 * _0, and records with no owner yield null.
 */
package app.datatable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.model.ModelRepository;

class AgileRecordsTest {

	private final ModelRepository project = new ModelRepository();

	@Test
	void ownedRecordsTakeTheirAliasFromTheirOwners() {
		Task task = (Task) project.createNamedElement("TmTask", "Write the form");
		task.setPosition(2);
		UserStory story = (UserStory) project.createNamedElement("UserStory", "Log in");
		story.setPosition(4);
		UxReference reference = (UxReference) project.createNamedElement("UxReference", "Mock-up");
		story.getUxReferences(true).addMetaModelElement(reference);

		// The stage obtained from the task reports that task as its owner, so alias 2_0 comes from
		// the task's position 2.
		assertSame(task, task.getStage().getOwner());
		assertEquals("2_0", task.getStage().getAlias());
		assertSame(story, reference.getOwner());
		assertEquals("4_0", reference.getAlias());
	}

	@Test
	void recordsWithoutOwnerHaveNoAlias() {
		TaskStage stage = (TaskStage) project.createNamedElement("TmTaskStage", "Loose");
		UxReference reference = (UxReference) project.createNamedElement("UxReference", "Loose");
		assertNull(stage.getAlias());
		assertNull(reference.getAlias());
		// Expects a newly created milestone to report position -1; the conditional casts only when
		// the created element is a Milestone, and otherwise compares against 0 and fails.
		assertEquals(-1, project.createNamedElement("TmMilestone", "M") instanceof Milestone ? ((Milestone) project.findElements("TmMilestone")[0]).getPosition() : 0);
	}
}
