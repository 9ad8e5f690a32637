/*
 * Checks two field rules of ModelFieldSupport on elements of a fresh ModelRepository.
 * setReferences refuses a userStories list that mixes a story with an epic, reports the error
 * through the returned SyncResult and leaves the story's list empty. toggleFieldValue sets subject
 * on a TmTask and returns false for a user story, which has no task subject.
 */
package app.fieldrules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.datatable.Task;
import app.datatable.UserStory;
import app.model.ModelRepository;
import app.welbevia.SyncResult;

/** The field rules of ModelFieldSupport: an invalid reference list is refused whole, task text fields are set. */
class ModelFieldSupportTest {

    @Test
    void invalidStoryListIsRefusedAndChangesNothing() {
        ModelRepository project = new ModelRepository();
        UserStory story = (UserStory) project.createElement("UserStory");
        UserStory other = (UserStory) project.createElement("UserStory");
        DiagramElement epic = project.createElement("Epic");

        // One epic among the stories makes the whole list invalid, so the valid story is not kept
        // either.
        SyncResult result = ModelFieldSupport.setReferences(story, "userStories", new DiagramElement[] { other, epic });

        assertTrue(result.hasError());
        assertEquals("Invalid value in UserStory.userStories", result.getDetails());
        assertEquals(0, story.getStories().length);
    }

    @Test
    void taskSubjectIsSetOnlyForTasks() {
        ModelRepository project = new ModelRepository();
        Task task = (Task) project.createElement("TmTask");
        UserStory story = (UserStory) project.createElement("UserStory");

        // The returned boolean tells whether the subject was set.
        assertTrue(ModelFieldSupport.toggleFieldValue(task, "subject", "Write the report"));
        assertEquals("Write the report", task.getSubject());
        assertFalse(ModelFieldSupport.toggleFieldValue(story, "subject", "Write the report"));
    }
}
