/*
 * Runs the "add user task or epic" job as a chain of dialogs: first the activity check, then the
 * kind, then the name. The element is created through the activity's API object inside one edit
 * session. At the end the job reports the activity's counts.
 */
package activity;

import java.awt.Component;

import javax.swing.JOptionPane;

import com.vp.plugin.model.IModelElement;
import com.vp.plugin.model.IUserActivity;

import app.datatable.DiagramElement;
import app.edit.EditSession;

/**
 * The user-activity jobs of the window: a user task or an epic added to the user activity selected
 * in the model tree, through the activity's plug-in API object.
 */
public final class UserActivityJobs {

	private UserActivityJobs() {
	}

	/** Asks for the kind and the name, and adds a user task or an epic to the selected user activity. */
	public static void addUserTaskOrEpic(Component parent, DiagramElement selected) {
		// A null selection wraps to null and fails the instanceof test, so it gets the same
		// message as a wrong element type.
		IModelElement wrapped = ModelElementImpl.wrap(selected);
		if (!(wrapped instanceof IUserActivity)) {
			JOptionPane.showMessageDialog(parent, "Select a user activity in the model tree.");
			return;
		}
		// Safe to cast because wrap returns a UserActivityImpl for every user activity.
		UserActivityImpl activity = (UserActivityImpl) wrapped;
		int kind = JOptionPane.showOptionDialog(parent, "Add to " + selected.getName() + ":", "User Activity",
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] { "User Task", "Epic" }, "User Task");
		// Closing the dialog returns -1. Index 0 is "User Task" and 1 is "Epic".
		if (kind < 0) {
			return;
		}
		String name = JOptionPane.showInputDialog(parent, "Name:", kind == 0 ? "User Task" : "Epic");
		// Only cancel stops here. An empty name is accepted.
		if (name == null) {
			return;
		}
		EditSession session = selected.getModelRepository().getEditSession();
		// Creating and naming happen in one session, so they belong to the same edit.
		session.begin();
		try {
			IModelElement created = kind == 0 ? activity.createUserTask() : activity.createEpic();
			((MetaModelElementWrapper) created).getModelElement().setName(name);
		} catch (IllegalStateException e) {
			// The refusal from checkModifiable is shown as a message, and the job goes on to the
			// counts.
			JOptionPane.showMessageDialog(parent, e.getMessage());
		} finally {
			// Commits in every case, even after a failure, so the session never stays open. Any
			// exception other than IllegalStateException still propagates after the commit.
			session.commit();
		}
		// The counts are read after the commit. Example: one task added to an empty activity gives
		// "... holds 1 user task(s) and 0 epic(s)."
		JOptionPane.showMessageDialog(parent, selected.getName() + " holds " + activity.userTaskCount() + " user task(s) and "
				+ activity.epicCount() + " epic(s).");
	}
}
