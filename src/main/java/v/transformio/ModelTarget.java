/*
 * A CopyFilter that writes transformation output into the model. createElement makes each new
 * element under the root, or at the project's top level when the root holds no element.
 * getElements follows the same split when looking up existing elements. The layout counter
 * persists across calls for the target's lifetime.
 */
package v.transformio;

import app.copy.CopyFilter;
import app.datatable.DiagramElement;
import app.etl.ModelRoot;
import app.model.ModelRepository;
import v.transform.TransformResult;

/**
 * The target side of a transformation into the model: new elements go under the root element,
 * or to the top level of the project without one; with layout enabled the new elements are
 * placed in a row.
 */
public class ModelTarget extends CopyFilter {
	private final ModelRepository repository;
	private boolean layoutEnabled = true;
	/**
	 * The number of elements laid out so far; it grows only while layout is enabled.
	 */
	private int placed;

	public ModelTarget(ModelRepository repository, DiagramElement root) {
		super(new ModelRoot(root, 0), false, false, true);
		this.repository = repository;
	}

	public void setLayoutEnabled(boolean layoutEnabled) {
		this.layoutEnabled = layoutEnabled;
	}

	@Override
	public CreatedElement createElement(String type, String key, String name) {
		DiagramElement root = getRoot().getElement();
		DiagramElement element = root == null ? repository.createNamedElement(type, name) : root.createChild(type, name);
		if (layoutEnabled) {
			// Elements go in one row 140 apart, leaving a gap of 20 between boxes 120 wide: the
			// third element is at x = 300.
			element.setModelPropertyAsInt("x", 20 + placed * 140);
			element.setModelPropertyAsInt("y", 20);
			element.setModelPropertyAsInt("width", 120);
			element.setModelPropertyAsInt("height", 40);
			placed++;
		}
		return new CreatedElement(element);
	}

	@Override
	protected DiagramElement[] getElements(String metaType) {
		if (getRoot().getElement() != null) {
			return super.getElements(metaType);
		}
		// Without a root, the repository is searched by type over the whole project.
		return repository.findElements(metaType);
	}

	/** Called when the transformation has run. */
	public void finish(TransformResult result) {
	}
}
