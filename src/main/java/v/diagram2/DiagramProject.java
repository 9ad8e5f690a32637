/*
 * Holds a story element and lazily wraps it in one ModelThread, which callers request with create
 * set when they need it to exist.
 */
package v.diagram2;

import app.datatable.DiagramElement;
import v.datatable.ModelThread;

/**
 * A diagram that shows one user story: its thread is the story's model element.
 */
public class DiagramProject {
	private final DiagramElement story;
	private ModelThread thread;

	public DiagramProject(DiagramElement story) {
		this.story = story;
	}

	/**
	 * The thread of the story; made at the first call with create, null before that otherwise.
	 */
	public ModelThread getThread(boolean create) {
		// With create false and no thread yet, the result is null. Once the thread is made, the
		// same one is returned whatever the flag.
		if (thread == null && create)
			thread = new ModelThread(story);
		return thread;
	}
}
