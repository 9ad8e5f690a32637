/*
 * Wraps a TaggedValueContainerModel so that it answers both as a model element and as
 * ITaggedValueContainer.
 */
package activity;

import com.vp.plugin.model.ITaggedValueContainer;

import metamodel.TaggedValueContainerModel;

/**
 * The tagged values of an element behind ITaggedValueContainer.
 */
public class TaggedValueContainerImpl extends ModelElementImpl implements ITaggedValueContainer {

	/**
	 * The same object as the inherited element, kept under its narrower type so that no cast is
	 * needed.
	 */
	final TaggedValueContainerModel model;

	public TaggedValueContainerImpl(TaggedValueContainerModel model) {
		super(model);
		this.model = model;
	}
}
