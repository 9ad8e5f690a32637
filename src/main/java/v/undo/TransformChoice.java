/*
 * Brackets an edit between begin and commit on the current edit session, grouping it into one
 * transaction. Both calls assume that a current session exists.
 */
package v.undo;

import app.edit.EditSession;
import v.diagram.EditInfo;

/**
 * One edit of a diagram, made between begin and commit as one transaction of the current
 * project, so that it is undone in one step.
 */
public class TransformChoice {
	private EditInfo info;

	public void setInfo(EditInfo info) {
		this.info = info;
	}

	public void begin() {
		EditSession.getCurrent().begin();
	}

	public void commit() {
		EditSession.getCurrent().commit();
	}
}
