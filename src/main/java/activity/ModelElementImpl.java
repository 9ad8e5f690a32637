/*
 * Wraps a DiagramElement as the plug-in API's IModelElement and holds it for the object's
 * lifetime. The static wrap factory chooses the subclass, so each element comes back under its
 * narrowest API type. Every change goes through checkModifiable first, so a read-only or locked
 * element refuses it.
 */
package activity;

import com.vp.plugin.model.IModelElement;

import app.datatable.DiagramElement;
import metamodel.TaggedValueContainerModel;
import metamodel.UserActivityModel;

/**
 * A model element behind the plug-in API's IModelElement.
 */
public class ModelElementImpl implements IModelElement, MetaModelElementWrapper {

	private final DiagramElement model;

	public ModelElementImpl(DiagramElement model) {
		this.model = model;
	}

	/**
	 * The API object of the element: a stereotype as IStereotype, a user activity as IUserActivity,
	 * a user task as IUserTask, an epic as IEpic, tagged values as ITaggedValueContainer, any other
	 * element as IModelElement.
	 */
	public static IModelElement wrap(DiagramElement element) {
		// Null in gives null out, so ModelElementIterator can return null entries.
		if (element == null) {
			return null;
		}
		// The tests run in this order and the first match wins. A "Stereotype" element becomes a
		// StereotypeImpl whatever its class. An element that is both a UserActivityModel and a
		// TaggedValueContainerModel becomes a UserActivityImpl.
		if ("Stereotype".equals(element.getModelType())) {
			return new StereotypeImpl(element);
		}
		if (element instanceof UserActivityModel) {
			return new UserActivityImpl(element);
		}
		if ("UserTask".equals(element.getModelType())) {
			return new UserTaskImpl(element);
		}
		if ("Epic".equals(element.getModelType())) {
			return new EpicImpl(element);
		}
		if (element instanceof TaggedValueContainerModel) {
			return new TaggedValueContainerImpl((TaggedValueContainerModel) element);
		}
		// Anything no test matched, so its API object exposes only IModelElement.
		return new ModelElementImpl(element);
	}

	@Override
	public DiagramElement getModelElement() {
		return model;
	}

	/** Throws when the element may not be changed: its project is read-only or it is locked. */
	protected void checkModifiable() {
		// The message carries the element's name, and UserActivityJobs shows that message to the
		// user.
		if (!getModelElement().canModify()) {
			throw new IllegalStateException("The model element \"" + getModelElement().getName() + "\" cannot be modified.");
		}
	}

	/** Moves the element of the API object under this element. */
	public void addChild(IModelElement child) {
		checkModifiable();
		// The child must be one of these wrappers or the cast throws ClassCastException. Only this
		// element's modifiability is checked, not the child's.
		getModelElement().addChild(((MetaModelElementWrapper) child).getModelElement());
	}
}
