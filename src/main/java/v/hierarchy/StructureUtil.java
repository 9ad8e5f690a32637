/*
 * Walks structure parents to find an element's parent and to build its dotted code path.
 */
package v.hierarchy;

import app.datatable.MetaModelElement;
import v.model.CodedElement;
import v.model.StructureSupport;

/**
 * Codes and parents of the elements of a structure.
 */
public final class StructureUtil {
	private StructureUtil() {
	}

	/** The parent of the element in its structure, or null for a root. */
	public static MetaModelElement parentOf(CodedElement element) {
		// Only StructureSupport elements have parents; any other element counts as a root.
		return element instanceof StructureSupport ? ((StructureSupport) element).getStructureParent() : null;
	}

	/** The codes from the root down to the element joined by dots, such as "1.2.1". */
	public static String codePrefixOf(CodedElement element) {
		StringBuilder prefix = new StringBuilder();
		// Every parent up the chain must be a CodedElement, because each step casts it.
		for (CodedElement current = element; current != null; current = (CodedElement) parentOf(current)) {
			if (prefix.length() > 0) {
				// Codes are prepended. For an element coded 1 under a parent coded 2 under a root
				// coded 1, the text builds as "1", then "2.1", then "1.2.1".
				prefix.insert(0, '.');
			}
			prefix.insert(0, current.getCode());
		}
		return prefix.toString();
	}
}
