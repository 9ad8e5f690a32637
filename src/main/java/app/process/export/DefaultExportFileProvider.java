/*
 * Supplies the two export callbacks that ProcessExportDialog hands to ExportFileCreator. One
 * exports a process model through SyraRixActions, and the other exports the canvas diagram found
 * for a process. Each call creates a fresh ExportProgressCallback.
 */
package app.process.export;

import java.awt.Component;
import java.io.File;

import app.datatable.Diagram;
import app.datatable.ProcessModel;
import app.project.ProjectContext;
import app.etl.CanvasDiagram;
import app.etl.ElementLookup;
import app.syrarix.SyraRixActions;
import app.canvas.ExportProgressCallback;
import app.canvas.ProcessCanvasRules;
import app.architecture.ExportFileProvider;
import app.architecture.ExportSettings;

public class DefaultExportFileProvider implements ExportFileProvider {
	@Override
	public File exportProcessFile(Component parentComponent, Diagram process, ExportSettings exportSettings){
		// The cast requires the Diagram to be a ProcessModel, and any other subtype throws
		// ClassCastException. The project context is built from the repository's root model.
		return SyraRixActions.exportProcessToFile(parentComponent
			, (ProcessModel) process, exportSettings, new ProjectContext(process.getModelRepository().getRootModel()), new ExportProgressCallback());
	}

	@Override
	public File exportFileForPackage(Component parentComponent, Diagram process, ExportSettings exportSettings){
		File processDataFile = null;
		app.etl.Diagram processDiagram = ElementLookup.lookup(process);
		// Only a CanvasDiagram is exported. Any other lookup result, including null, returns null.
		if (processDiagram instanceof CanvasDiagram) {
			processDataFile = ProcessCanvasRules.exportCanvas(parentComponent, (CanvasDiagram)processDiagram, exportSettings, new ExportProgressCallback());
		}
		return processDataFile;
	}
}
