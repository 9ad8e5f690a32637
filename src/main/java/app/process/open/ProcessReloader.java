/*
 * Reopens the given project file on the Swing event thread, stores the reopened repository back
 * into the owning task, and opens the diagram with the remembered id.
 */
package app.process.open;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import app.architecture.EaDiagramFacade;
import app.datatable.Diagram;
import app.support.ErrorLogger;

class ProcessReloader implements Runnable {
	final OpenProcessTask owner;
	final String processId;
	final File file;
	
	ProcessReloader(OpenProcessTask owner, File file, String processId) {
		this.owner = owner;
		this.file = file;
		this.processId = processId;
	}

	@Override
	public void run() {
		// Off the event thread, it resubmits itself with invokeAndWait, so the else branch runs on
		// the event thread while the caller blocks; failures are only logged.
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(this);
			} catch (InvocationTargetException e) {
				ErrorLogger.log(e);
			} catch (InterruptedException e) {
				ErrorLogger.log(e);
			}
		} else {
			EaDiagramFacade.openProject(file);
			owner.project = EaDiagramFacade.awaitProjectOpened();
			
			Diagram refreshedProcess = (Diagram) owner.project.findById(processId);
			// If the diagram is gone from the reopened project, nothing is opened.
			if (refreshedProcess != null) {
				EaDiagramFacade.openDiagram(refreshedProcess, owner.project);
			}
		}
	}
};
