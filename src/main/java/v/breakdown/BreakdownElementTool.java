/*
 * Registers the breakdown element shape type "BSElement": an 80 by 40 rectangle that holds text
 * and cannot be rotated. ElementRenderer draws it, and BreakdownSynchronizer is named as its
 * behavior class. Each shape it creates is a BreakdownElement on the canvas's breakdown diagram.
 */
package v.breakdown;

import java.awt.Dimension;

import v.canvas.DiagramCanvas;
import v.canvas.ModelElement;
import v.diagram.Diagram;
import v.diagram.ShapeType;

/**
 * Tool used to create elements in the breakdown structure diagram.
 */
public class BreakdownElementTool extends ShapeType {
	public BreakdownElementTool() {
		super("BSElement");
		setDefaultSize(new Dimension(80, 40));
		setBehaviorClass(BreakdownSynchronizer.class
				.getName());
		setPainter(new ElementRenderer());
		setTextEnabled(true);
		setRotatable(false);
	}

	@Override
	public ModelElement createShape(DiagramCanvas diagram) {
		return new BreakdownElement(BreakdownDiagram.of(diagram), this);
	}

}
