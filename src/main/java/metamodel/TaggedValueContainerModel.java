/*
 * Adds nothing to its base container but a type: it passes the property definitions on, and
 * UserActivityModel.setTaggedValues accepts only this type.
 */
package metamodel;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.TaggedValueContainer;

/**
 * The tagged values of an element, held as the element's "taggedValues" property.
 */
public class TaggedValueContainerModel extends TaggedValueContainer {

	public TaggedValueContainerModel(PropertyDefinitionSet definitions) {
		super(definitions);
	}
}
