/*
 * Adapts a canvas tab of the DiagramPane to the editor interfaces: it answers itself as its own
 * proxy and the canvas as its component. The lifecycle calls release and close do nothing, open
 * goes back to the pane, and new sub diagrams are created in the pane's current project. The
 * options field is set by whoever opens the diagram and only decides whether open shows the tab.
 */
package app.diagram;

import java.awt.Component;
import java.util.function.Consumer;

import app.datatable.DiagramElement;
import app.editor.ContentPanel;
import app.editor.EditorProxy;
import app.editor.ProxyEditor;
import app.etl.DiagramView;
import app.etl.ExportOptions;
import v.canvas.DiagramCanvas;

/**
 * The editor of a diagram open on a canvas in the diagram pane; it is its own proxy.
 */
public class CanvasEditor implements ProxyEditor, EditorProxy {
	private final DiagramPane pane;
	private final DiagramCanvas canvas;

	public CanvasEditor(DiagramPane pane, DiagramCanvas canvas) {
		this.pane = pane;
		this.canvas = canvas;
	}

	/** The canvas stays open in its tab. */
	@Override
	public void release() {
	}

	@Override
	public ContentPanel getContentPanel() {
		return null;
	}

	@Override
	public Component getComponent() {
		return this.canvas;
	}

	private ExportOptions options;

	/** The options the diagram was last opened with through the editor host, or null. */
	@Override
	public ExportOptions getOptions() {
		return this.options;
	}

	/** Keeps the options the editor host opened the diagram with. */
	public void setOptions(ExportOptions options) {
		this.options = options;
	}

	@Override
	public EditorProxy getProxy() {
		return this;
	}

	/**
	 * Creates a diagram of the canvas's diagram type, named as given or after the child, as the
	 * child's sub diagram in the project, and hands it to the callback.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public DiagramView createSubDiagram(DiagramElement child, String name, Object callback) {
		app.etl.Diagram sub = (app.etl.Diagram) this.pane.getProject().createNamedElement(
				this.canvas.getDiagram().getType(), name != null ? name : child.getName());
		child.addSubDiagram(sub);
		// Any other callback, including null, is ignored; the new diagram is still returned.
		if (callback instanceof Consumer) {
			((Consumer<DiagramView>) callback).accept(sub);
		}
		return sub;
	}

	/** Shows the diagram in its tab, unless the editor is a hidden one. */
	@Override
	public void open() {
		// With no options set, the diagram is always shown.
		if (this.options == null || !this.options.isHidden()) {
			this.pane.openDiagram(this.canvas.getDiagram());
		}
	}

	/** The tab stays open; the pane closes it. */
	@Override
	public void close() {
	}
}
