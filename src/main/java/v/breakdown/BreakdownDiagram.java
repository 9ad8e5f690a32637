package v.breakdown;

import v.canvas.DiagramCanvas;
import v.canvas.ModelElement;
import v.diagram.Diagram;

/**
 * A breakdown structure diagram: its shapes are the breakdown elements of trees that run along
 * its connectors, from parent to child.
 */
public class BreakdownDiagram extends Diagram {

	public BreakdownDiagram(DiagramCanvas canvas) {
		super(canvas);
	}

	@Override
	protected ModelElement createItem(app.datatable.DiagramElement shape) {
		return new BreakdownElement(this, shape);
	}
}
