/*
 * Lets code get back from any API object to its DiagramElement.
 */
package activity;

import app.datatable.DiagramElement;

/**
 * A plug-in API object that stands for a model element.
 */
public interface MetaModelElementWrapper {

	/**
	 * ModelElementImpl.addChild and UserActivityJobs cast API objects to this type to reach the
	 * element.
	 */
	DiagramElement getModelElement();
}
