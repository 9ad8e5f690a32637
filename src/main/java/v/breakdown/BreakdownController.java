/*
 * A Connector backed by a child element that is created in the diagram's element, with the tool's
 * id, as soon as the controller is built. Tool events reach it through ToolEventForwarder. Anchors
 * fill the source first and then the target, each checked against the tool's filter. Hovering only
 * records whether the shape would be accepted. finish writes "from" and "to" when both ends are
 * set; otherwise cancel removes the element from its parent. Escape and a CANCELLED editor event
 * also cancel.
 */
package v.breakdown;

import java.awt.Point;

import app.datatable.DiagramElement;
import diagram.layout.DeferredAction;
import v.canvas.CanvasEdge;
import v.canvas.CanvasItem;
import v.canvas.ConnectionFilter;
import v.canvas.Connector;
import v.canvas.DiagramCanvas;
import v.canvas.KeyCommand;
import v.canvas.ModelElement;
import v.diagram.Diagram;
import v.editor.EditorEvent;
import v.geom.Location;
import v.layout.ToolListener;

/**
 * A connector of a breakdown structure diagram while its tool draws it: the first shape the tool
 * anchors at that the filter accepts as a source becomes its parent end, the next one accepted as
 * a target its child end; when the tool finishes, a connector with both ends stays on the diagram
 * and any other is removed.
 */
public class BreakdownController extends Connector {
	private final Diagram diagram;
	private final BreakdownConnectorTool tool;
	private ModelElement source;
	private ModelElement target;
	private ModelElement hovered;
	private final Point lastPoint = new Point();

	public BreakdownController(Diagram diagram, BreakdownConnectorTool tool) {
		// The connector element exists before any end is chosen, so an unfinished drawing must be
		// removed through cancel.
		super(newConnector(diagram, tool));
		this.diagram = diagram;
		this.tool = tool;
	}

	private static DiagramElement newConnector(Diagram diagram, BreakdownConnectorTool tool) {
		return diagram.getElement().createChild(tool.getId());
	}

	/** The listener that hands the tool's events to this controller. */
	ToolListener createListener(DeferredAction deferredAction) {
		return new ToolEventForwarder(this, deferredAction);
	}

	private ConnectionFilter filter() {
		return tool.getFilter();
	}

	/**
	 * Resets only the ends; the connector element stays as it is.
	 */
	void start() {
		source = null;
		target = null;
	}

	void handleEditorEvent(EditorEvent event) {
		if (event.getKind() == EditorEvent.CANCELLED) {
			cancel();
		}
	}

	boolean canHandleElement(DiagramCanvas canvas, ModelElement element) {
		// Until a source is set, the filter's source test applies. After that, only an element
		// other than the source that passes the target test is accepted, so a connector from a
		// shape to itself is never made. Example: with A as source, A is rejected.
		return source == null ? filter().acceptsSource(element) : element != source && filter().acceptsTarget(element);
	}

	boolean canHandleItem(CanvasItem item) {
		// Canvas items that are not ModelElements are never accepted.
		return item instanceof ModelElement && canHandleElement(diagram.getCanvas(), (ModelElement) item);
	}

	boolean canHandleEdge(CanvasEdge edge) {
		return canHandleItem(edge.getElement());
	}

	void handleEdgeLocation(CanvasEdge edge, Location point) {
		// The point is recorded before the edge's element is anchored.
		lastPoint.setLocation(point.x, point.y);
		handleElementAnchor(edge.getElement(), edge.getSide());
	}

	/** The shape under the pointer: remembered while the filter accepts it at this end. */
	void handleElementUpdate(ModelElement element, int flags, boolean focus) {
		hovered = canHandleElement(diagram.getCanvas(), element) ? element : null;
	}

	/** Anchors the connector's next free end at the shape, where the filter accepts it. */
	void handleElementAnchor(ModelElement element, int anchor) {
		if (!canHandleElement(diagram.getCanvas(), element)) {
			return;
		}
		// Once both ends are set, further anchors change nothing.
		if (source == null) {
			source = element;
		} else if (target == null) {
			target = element;
		}
	}

	/** A click at the point anchors at the shape there, if any. */
	void handlePoint(int x, int y) {
		lastPoint.setLocation(x, y);
		DiagramElement shape = diagram.getCanvas().elementAt(new Point(x, y));
		// Connectors under the point are skipped, so clicking an existing connector never anchors.
		// A shape is mapped to its diagram item before anchoring.
		if (shape != null && !diagram.getCanvas().isConnector(shape)) {
			handleElementAnchor(diagram.itemFor(shape), 0);
		}
	}

	void handlePointAt(int x, int y, Point p) {
		// The caller's Point receives the coordinates, and the click is then handled normally.
		p.setLocation(x, y);
		handlePoint(x, y);
	}

	/** Keeps the connector with both ends set, from the parent to the child; removes it otherwise. */
	void finish() {
		DiagramElement connector = getConnectorElement();
		if (source != null && target != null) {
			// "from" is the parent and "to" the child. BreakdownElement.connectorTo finds
			// connectors through these same two properties.
			connector.setModelPropertyAsMetaModelElement("from", source.getShape());
			connector.setModelPropertyAsMetaModelElement("to", target.getShape());
		} else {
			cancel();
		}
		// The hovered shape is cleared whether the connector was kept or removed.
		hovered = null;
	}

	private void cancel() {
		DiagramElement connector = getConnectorElement();
		// The parent check lets cancel run twice, for example Escape followed by finish, without
		// removing an element that is already gone.
		if (connector.getParent() != null) {
			connector.getParent().removeChild(connector);
		}
		source = null;
		target = null;
	}

	/** Escape cancels the connector. */
	KeyCommand commandFor(char key) {
		// Character 27 is Escape. Every other key gets no command.
		return key == 27 ? this::cancel : null;
	}

	ModelElement getHovered() {
		return hovered;
	}
}
