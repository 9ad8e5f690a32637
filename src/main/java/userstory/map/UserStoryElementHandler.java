/*
 * The contract between a ModelElementPolicy and its host: the host names the story being guarded
 * and applies element changes to diagrams, with logging to the project optional.
 */
package userstory.map;

import app.datatable.DiagramElement;
import app.datatable.UserStory;
import app.etl.Diagram;

/**
 * What a {@link ModelElementPolicy} works on: the user story it guards, and where the changes it
 * allows are applied.
 */
public interface UserStoryElementHandler {

	UserStory getUserStory();

	/** Applies a change of the element, shown on the diagrams; logged in the project when asked. */
	void applyModelChange(DiagramElement element, Diagram[] diagrams, boolean logChange);
}
