/*
 * Runs a property change listener inside one begin/commit pair of the repository's edit session,
 * so the change is recorded as a single edit. A single shared instance serves all callers.
 */
package util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.ModelProperty;
import app.edit.EditSession;
import app.etl.ModelFolder;
import metamodel.ModelConfig;

/**
 * Runs a change of an element's property that a shape shows, as one undoable edit of the
 * project.
 */
public class PropertyChangeHelper {

	private static final PropertyChangeHelper instance = new PropertyChangeHelper();

	public static PropertyChangeHelper getInstance() {
		return instance;
	}

	/** Runs the change of the property, shown by the shape, in one edit of the project. */
	public void apply(ActionListener change, ModelFolder shape, ModelProperty property, ModelConfig config) {
		EditSession session = config.getRepository().getEditSession();
		session.begin();
		try {
			// The event carries the shape as source and the property name as command, so the
			// listener can tell what changed.
			change.actionPerformed(new ActionEvent(shape, ActionEvent.ACTION_PERFORMED, property.getName()));
		} finally {
			// The commit sits in a finally block, so each begin is matched even when the change
			// throws; the exception still propagates after the commit.
			session.commit();
		}
	}
}
