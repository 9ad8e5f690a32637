package model.view;

import app.model.ModelRepository;
import app.datatable.ModelStore;
import app.path.PathValueHolder;
import app.proxy.ElementProxy;

/**
 * Path holder that exposes the proxy's id, type, nickname and model store but discards every value
 * pushed into it. It lets a path be resolved only for its return value.
 */
class NoOpListener implements PathValueHolder {
	// Fields:
	private ElementProxy element;
	private ModelRepository repository;
	final ModelFactory factory;

	// Constructors:
	NoOpListener(ModelFactory factory, ElementProxy elm, ModelRepository r) {
		super();
		this.factory = factory;
		this.element = elm;
		this.repository = r;
	}

	// Methods:
	@Override
	public void clear() {
	}

	@Override
	public void setValue(String id, String value) {
	}

	@Override
	public void addValue(String id, String value) {
	}

	@Override
	public void addOwnedValue(String id, String str, String ownerId) {
	}

	@Override
	public String generate(boolean fullGen) {
		return null;
	}

	/**
	 * Gets the id of the PathValueHolder
	 */
	@Override
	public String getId() {
		return this.element.getId();
	}

	/**
	 * Gets the model store of the repository.
	 */
	@Override
	public ModelStore getModelStore() {
		return this.repository.getModelStore();
	}

	/**
	 * Gets the type information.
	 */
	@Override
	public String getType() {
		return this.element.getType();
	}

	/**
	 * @return nickname of the element
	 */
	@Override
	public String getNickname(String leadAttr) {
		// The lead attribute is ignored; the result is always the proxy's nickname.
		return this.element.getNickname();
	}

	/**
	 * Gets the lead attribute of the holder.
	 * 
	 * @return lead attribute information
	 */
	@Override
	public String getLeadAttribute(String ownerId) {
		// Reports no lead attribute and, below, no target scope, so path resolution gets no
		// overrides from this holder.
		return null;
	}

	/**
	 * Returns the target scope.
	 */
	@Override
	public String getTargetScope() {
		return null;
	}

	@Override
	public void endAttribute(String attr_) {
	}

	@Override
	public void startAttribute(String attr) {
	}

}
