package v.breakdown;

import v.canvas.DiagramCanvas;
import v.canvas.ModelElement;
import v.diagram.Diagram;
import v.editor.DiagramOptions;

/**
 * A breakdown structure diagram: its shapes are the breakdown elements of trees that run along
 * its connectors, from parent to child. It offers the breakdown element and connector tools under
 * "BreakdownStructure", and each of its elements gets the behaviour of the element tool.
 */
public class BreakdownDiagram extends Diagram {
	private final BreakdownElementTool elementTool = new BreakdownElementTool();

	public BreakdownDiagram(DiagramCanvas canvas) {
		super(canvas);
		addShapeType("BreakdownStructure", elementTool);
		addConnectorType("BreakdownStructure", new BreakdownConnectorTool());
	}

	/**
	 * The breakdown diagram of the canvas, one for each canvas; its elements are told when the
	 * project changes, so that their codes and labels follow the tree.
	 */
	public static synchronized BreakdownDiagram of(DiagramCanvas canvas) {
		// The canvas keeps its diagram, so that the two are freed together.
		BreakdownDiagram diagram = (BreakdownDiagram) canvas.getClientProperty(BreakdownDiagram.class);
		if (diagram == null) {
			diagram = new BreakdownDiagram(canvas);
			canvas.putClientProperty(BreakdownDiagram.class, diagram);
			if (canvas.getDiagram().getModelRepository() != null) {
				canvas.getDiagram().getModelRepository().addChangeListener(diagram::treeChanged);
			}
		}
		return diagram;
	}

	@Override
	protected ModelElement createItem(app.datatable.DiagramElement shape) {
		return new BreakdownElement(this, shape);
	}

	@Override
	protected void itemRegistered(ModelElement item) {
		if (item instanceof BreakdownElement) {
			elementTool.attachBehavior(item);
		}
	}

	/** The presentation options of the diagram. */
	public Object getOptions() {
		return new DiagramOptions(getElement());
	}

	/** Tells each element still on the diagram that its code may have changed. */
	void treeChanged() {
		for (ModelElement item : getItems()) {
			if (item instanceof BreakdownElement && !item.isSuspended()) {
				((BreakdownElement) item).fireCodeChanged();
			}
		}
	}
}
