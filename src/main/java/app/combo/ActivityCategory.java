/*
 * Defines a palette category named "Activities (BPMN)" that holds five built-in activity filters,
 * in the order they are added.
 */
package app.combo;

import v.modelfilter.ModelFilter;
import app.datatable.PaletteCategory;

public class ActivityCategory extends ElementGroup implements PaletteCategory {
	public ActivityCategory() {
		super("Activities (BPMN)");
		addElement(ModelFilter.ofBuiltIn("BPTask"));
		addElement(ModelFilter.ofBuiltIn("BPSubProcess"));
		addElement(ModelFilter.ofBuiltIn("BPChoreographyTask"));
		addElement(ModelFilter.ofBuiltIn("BPChoreographySubProcess"));
		addElement(ModelFilter.ofBuiltIn("BPCallActivity"));
	}

	@Override
	public int compareTo(Object o1) {
		// Ordering uses the group names only; comparing with anything that is not an ElementGroup
		// throws ClassCastException.
		return super.compareByName((ElementGroup) o1);
	}
}
