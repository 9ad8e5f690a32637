/*
 * Passes the canvas's diagram to OwnerPanel; a null canvas becomes a null diagram, which
 * OwnerPanel answers with a prompt.
 */
package app.diagram;

import java.awt.Component;

import v.canvas.DiagramCanvas;

/**
 * The entities panel of the front diagram.
 */
public final class EntityJobs {
	private EntityJobs() {
	}

	public static void showEntities(Component parent, DiagramCanvas canvas) {
		OwnerPanel.show(parent, canvas == null ? null : canvas.getDiagram());
	}
}
