/*
 * Save task queued by DiagramEditor.saveDiagram with the save reason and the diagram's project,
 * type, name and id. When run, it reads the save-for-vp-saving value as an Integer from whichever
 * of four viewer kinds the editor holds and passes it to setSavedVersion. A null value or any
 * other viewer kind leaves the saved version unchanged.
 */
package app.diagram.editor;

import v.cnh.AbstractSaveTask;
import v.cnh.SaveReason;

class SaveTask extends AbstractSaveTask {
	final DiagramEditor editor;

	SaveTask(DiagramEditor editor, SaveReason _op, String projectId, String type, String name, String id) {
		super(_op, projectId, type, name, id);
		this.editor = editor;
	}

	@Override
	public void run() {
		MapObserver _viewer = editor.getViewContent(true);
		if (_viewer instanceof ProcessCanvasObserver) {
			Integer _new = ((ProcessCanvasObserver)_viewer).readValue ("save-for-vp-saving", Integer.class);
			if (_new != null) {
				editor.setSavedVersion(_new);
			}
		} else if (_viewer instanceof FormObserver) {
			Integer _new = ((FormObserver)_viewer).readValue ("save-for-vp-saving", Integer.class);
			if (_new != null) {
				editor.setSavedVersion(_new);
			}
		} else if (_viewer instanceof ProcessBridge) {
			Integer _new = ((ProcessBridge)_viewer).readValue ("save-for-vp-saving", Integer.class);
			if (_new != null) {
				editor.setSavedVersion(_new);
			}
		} else if (_viewer instanceof WebDiagramObserver) {
			Integer _new = ((WebDiagramObserver)_viewer).readValue ("save-for-vp-saving", Integer.class);
			if (_new != null) {
				editor.setSavedVersion(_new);
			}
		}
	}
}
