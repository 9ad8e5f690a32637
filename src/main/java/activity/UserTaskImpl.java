/*
 * Wraps a "UserTask" element; the only behaviour is that inherited from ModelElementImpl.
 */
package activity;

import com.vp.plugin.model.IUserTask;

import app.datatable.DiagramElement;

/**
 * A "UserTask" element behind IUserTask.
 */
public class UserTaskImpl extends ModelElementImpl implements IUserTask {

	public UserTaskImpl(DiagramElement model) {
		super(model);
	}
}
