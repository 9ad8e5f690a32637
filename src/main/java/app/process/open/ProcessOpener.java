/*
 * Turns a relay task's open request into a shown diagram in three steps. First the request is
 * resolved, then a trapezoid and its diagram are made to exist, and finally the refresh fills in
 * the diagram. Later opens reuse the stored trapezoid and diagram, so only the first open creates
 * elements.
 */
package app.process.open;

import java.awt.Component;

import app.architecture.DiagramHolder;
import app.architecture.ModelOpenTask;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.RelayTask;
import app.datatable.TrapezoidRef;
import app.result.OpenResult;

/**
 * Opens the model behind a relay task of a process port: the task resolves the open on the
 * server; the model's diagram is made on the first open (under the process map the open starts
 * from); the task's refresh then writes the result back and shows the diagram.
 */
public final class ProcessOpener {
	private ProcessOpener() {
	}

	/** False when the task's resolve gives up; the diagram then stays as it was. */
	public static boolean open(Component parent, ElementRef port, RelayTask relayTask, ModelOpenTask task, DiagramHolder processMap) {
		OpenResult result = task.resolveOpenData(OpenResult.class);
		// Any non-zero status counts as failure, and no element has been created by the time of
		// this check.
		if (result == null || result.getStatus() != 0)
			return false;
		TrapezoidRef trapezoid = relayTask.getTrapezoid();
		if (trapezoid == null) {
			trapezoid = (TrapezoidRef) relayTask.createChild("Trapezoid", task.getName());
			relayTask.setTrapezoid(trapezoid);
		}
		Diagram diagram = trapezoid.getDiagram();
		if (diagram == null) {
			// A new diagram is made under the process map's diagram when there is one, and
			// otherwise under the trapezoid itself.
			DiagramElement owner = processMap.getDiagram() != null ? processMap.getDiagram() : trapezoid;
			diagram = (Diagram) owner.createChild("ListModelDiagram", task.getName());
			trapezoid.setDiagram(diagram);
		}
		task.createRefreshTask(diagram).run();
		return true;
	}
}
