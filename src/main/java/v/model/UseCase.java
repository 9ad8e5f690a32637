/*
 * Represents a use case that may name a base use case through the "baseUseCase" element property.
 * The string getter is overridden so that an "isExtended" value never stored on the element is
 * derived from whether a base use case is set.
 */
package v.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.MetaModelElement;
import app.datatable.NamedModelElement;

/**
 * A use case ("UseCase"); one that extends another names it as its base use case
 * ("baseUseCase"), and is extended ("isExtended" reads true) then.
 */
public class UseCase extends NamedModelElement {
	public UseCase(PropertyDefinitionSet definitions) {
		super(definitions);
	}

	/** The use case this one extends, or null. */
	public UseCase getBaseUseCase() {
		MetaModelElement base = getModelPropertyAsMetaModelElement("baseUseCase");
		// A stored element of another type reads as no base use case.
		return base instanceof UseCase ? (UseCase) base : null;
	}

	public void setBaseUseCase(UseCase base) {
		setModelPropertyAsMetaModelElement("baseUseCase", base);
	}

	/** "isExtended", unless set, follows the base use case: "true" with one, "false" without. */
	@Override
	public String getModelPropertyAsString(String propertyName) {
		// Applies only while "isExtended" is not among the element's property names. A stored
		// value always wins, even one that disagrees with the base use case.
		if ("isExtended".equals(propertyName) && !java.util.Arrays.asList(getPropertyNames()).contains(propertyName)) {
			// With a base use case this gives "true", without one "false". getBaseUseCase reads
			// the element-valued property, not this string getter, so there is no recursion.
			return String.valueOf(getBaseUseCase() != null);
		}
		return super.getModelPropertyAsString(propertyName);
	}
}
