/*
 * Carries one layout run's inputs (context, root, children and scale), fixed at construction. It
 * also carries the outputs: deferredActions, which the layout fills, and connectorOrder, which
 * stays null until assigned.
 */
package diagram.layout;

import java.util.ArrayList;

/**
 * A graph layout: the tree under root, with children to be added under it.
 */
public class LayoutRequest {
	public final LayoutContext context;
	public final DiagramItem root;
	public final DiagramItem[] children;
	public final double scale;
	/** The connectors to add, filled by the layout. */
	public final ArrayList<DeferredAction> deferredActions = new ArrayList<DeferredAction>();
	public ConnectorOrder connectorOrder;

	public LayoutRequest(LayoutContext context, DiagramItem root, DiagramItem[] children, double scale) {
		this.context = context;
		this.root = root;
		this.children = children;
		this.scale = scale;
	}
}
