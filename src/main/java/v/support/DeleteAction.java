/*
 * A Swing action that deletes the canvas's selected element. Events from any other source are
 * ignored, and so is a canvas with nothing selected.
 */
package v.support;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import v.canvas.DiagramCanvas;

/**
 * Deletes the element selected on the canvas the action is performed on.
 */
public class DeleteAction extends AbstractAction {
	public DeleteAction() {
		super("Delete");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof DiagramCanvas) {
			DiagramCanvas canvas = (DiagramCanvas) e.getSource();
			if (canvas.getSelected() != null) {
				canvas.delete(canvas.getSelected());
			}
		}
	}
}
