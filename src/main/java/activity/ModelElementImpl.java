package activity;

import com.vp.plugin.model.IModelElement;

import app.datatable.DiagramElement;

/**
 * A model element behind the plug-in API's IModelElement.
 */
public class ModelElementImpl implements IModelElement, MetaModelElementWrapper {

	private final DiagramElement model;

	public ModelElementImpl(DiagramElement model) {
		this.model = model;
	}

	/** The API object of the element: a stereotype as IStereotype, any other element as IModelElement. */
	public static IModelElement wrap(DiagramElement element) {
		if (element == null) {
			return null;
		}
		if ("Stereotype".equals(element.getModelType())) {
			return new StereotypeImpl(element);
		}
		return new ModelElementImpl(element);
	}

	@Override
	public DiagramElement getModelElement() {
		return model;
	}
}
