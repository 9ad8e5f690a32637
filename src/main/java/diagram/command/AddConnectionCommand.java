/*
 * Records a connector that a layout may have added, so that undo takes it out of the model again.
 */
package diagram.command;

import javax.swing.undo.AbstractUndoableEdit;

import diagram.model.Connector;

/**
 * The undo record of a connector that a layout adds to the model.
 */
public class AddConnectionCommand extends AbstractUndoableEdit {
	private final Connector connector;
	/**
	 * False when the connector was already there, in which case undo leaves it alone.
	 */
	private final boolean added;

	public AddConnectionCommand(Connector connector, boolean added) {
		this.connector = connector;
		this.added = added;
	}

	@Override
	public void undo() {
		// AbstractUndoableEdit throws here when the edit cannot be undone, so the removal below
		// runs only for an undoable edit.
		super.undo();
		// the model's own record of the creation may have taken it out already
		if (added && connector.isRegistered()) {
			connector.remove();
		}
	}
}
