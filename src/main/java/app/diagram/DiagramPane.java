/*
 * Keeps one scroll pane per diagram id, in the order opened, and pairs each with a tab of the
 * TabManager; openDiagram, refresh and closeAll keep that map and the tabs in step. Frames shown
 * through showFrame are not recorded in the map, so getActiveCanvas, refresh and closeAll ignore
 * them. Each newly built canvas of a DiagramView is also registered with the workspace's editor
 * manager as a CanvasEditor.
 */
package app.diagram;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JScrollPane;

import app.bridge.TabManager;
import app.datatable.DiagramElement;
import v.canvas.DiagramCanvas;

/**
 * The diagrams open in the main window: each in a tab of the tab manager, drawn on a canvas.
 */
public class DiagramPane {
	private final TabManager tabs;
	private final Map<String, JScrollPane> open = new LinkedHashMap<String, JScrollPane>();

	public DiagramPane(TabManager tabs) {
		this.tabs = tabs;
	}

	/** Shows the diagram in its tab, opening a tab for it first if it has none. */
	public DiagramCanvas openDiagram(DiagramElement diagram) {
		JScrollPane tab = this.open.get(diagram.getId());
		// A tab the user closed elsewhere is no longer in the tab manager, so a fresh canvas is
		// built and replaces the stale map entry.
		if (tab == null || this.tabs.indexOfComponent(tab) < 0) {
			tab = new JScrollPane(new DiagramCanvas(diagram));
			this.open.put(diagram.getId(), tab);
			if (diagram instanceof app.etl.DiagramView) {
				// Registration happens for each new canvas, so reopening a closed diagram
				// registers a new editor for it.
				app.services.ServiceLocator.getInstance().getApplication().getWorkspace().getEditorManager().register(
						(app.etl.DiagramView) diagram, new CanvasEditor(this, (DiagramCanvas) tab.getViewport().getView()));
			}
		}
		this.tabs.show(diagram.getName(), tab);
		return (DiagramCanvas) tab.getViewport().getView();
	}

	/** Shows the frame of a diagram in its tab, and the frame's content. */
	public void showFrame(app.frame.DiagramFrame frame) {
		this.tabs.show(frame.getDiagram().getName(), frame);
		frame.showContent();
	}

	/** The canvas of the diagram in the front tab, or null. */
	public DiagramCanvas getActiveCanvas() {
		Component tab = this.tabs.getSelectedComponent();
		// The front tab counts only if it is one of this pane's scroll panes; a frame or any other
		// tab gives null.
		return this.open.containsValue(tab) ? (DiagramCanvas) ((JScrollPane) tab).getViewport().getView() : null;
	}

	/** Lays out the trees of the diagram in the front tab, if there is one. */
	public void layoutActiveDiagram() {
		DiagramCanvas canvas = this.getActiveCanvas();
		if (canvas != null) {
			canvas.layoutTrees();
		}
	}

	/** Repaints the open diagrams and renames their tabs; a diagram no longer in the model loses its tab. */
	public void refresh(java.util.function.Predicate<DiagramElement> exists) {
		// Iterates over a copy so that entries can be removed from the live map during the loop.
		for (Map.Entry<String, JScrollPane> entry : new LinkedHashMap<String, JScrollPane>(this.open).entrySet()) {
			DiagramCanvas canvas = (DiagramCanvas) entry.getValue().getViewport().getView();
			int index = this.tabs.indexOfComponent(entry.getValue());
			if (!exists.test(canvas.getDiagram())) {
				this.tabs.close(entry.getValue());
				this.open.remove(entry.getKey());
			} else if (index >= 0) {
				this.tabs.setTitleAt(index, canvas.getDiagram().getName());
				canvas.revalidate();
				canvas.repaint();
			}
		}
	}

	/** Closes every diagram tab. */
	public void closeAll() {
		for (JScrollPane tab : this.open.values()) {
			this.tabs.close(tab);
		}
		this.open.clear();
	}

	/** Ends an in-place edit on a diagram; the plain canvas has none. */
	public void stopEditing() {
	}

	/** TRUE if the element is drawn on a diagram, which can show it. */
	public boolean canShow(DiagramElement element) {
		return element != null && element.getParent() != null && app.model.ModelRepository.isDiagram(element.getParent());
	}

	/** The project whose diagrams the pane shows: the application's current project. */
	public app.model.ModelRepository getProject() {
		return app.services.ServiceLocator.getInstance().getApplication().getCurrentProject();
	}
}
