/*
 * Resolves names through the model store's path resolver. The element is wrapped in a NoOpListener
 * holder that only reports id, type, nickname and store and ignores written values. The configured
 * attribute and "name" are passed along, and the result's value field is returned.
 */
package model.view;

import app.model.ModelRepository;
import app.proxy.ElementProxy;

class NameResolverImpl implements NameResolver {
	// Fields:
	private String attributeName;
	private ModelRepository repository;
	final ModelFactory factory;

	// Constructors:
	NameResolverImpl(ModelFactory factory, ModelRepository repository, String attrName) {
		super();
		this.factory = factory;
		this.repository = repository;
		this.attributeName = attrName;
	}

	// Methods:
	@Override
	public String resolve(ElementProxy elm) {
		return repository.getModelStore().getPathResolver().resolve(
			new NoOpListener(this.factory, elm, this.repository), this.attributeName, "name"
		).value;
	}
}
