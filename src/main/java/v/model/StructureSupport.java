/*
 * Marks elements that can report their parent within a breakdown structure.
 */
package v.model;

import app.datatable.MetaModelElement;

/**
 * An element with a parent in a structure (a breakdown tree).
 */
public interface StructureSupport {
	MetaModelElement getStructureParent();
}
