/*
 * Adds to the element-type label the two diagram elements that a relationship type joins. Both are
 * fixed at construction and returned as given.
 */
package app.view;

import app.datatable.DiagramElement;
import app.datatable.ModelClass;

/**
 * One relationship type of a schema as shown in its diagram view: it joins two element types.
 */
public class ConnectionView extends ElementView {
	private final DiagramElement from;
	private final DiagramElement to;

	public ConnectionView(ModelClass model, app.datatable.BaggageElementSchema schema, DiagramElement from, DiagramElement to) {
		super(model, schema);
		this.from = from;
		this.to = to;
	}

	public DiagramElement getFrom() {
		return this.from;
	}

	public DiagramElement getTo() {
		return this.to;
	}
}
