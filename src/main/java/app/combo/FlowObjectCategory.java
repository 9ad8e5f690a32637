/*
 * Defines the "Flow Objects (BPMN)" palette category: start, intermediate and end events, then
 * every activity filter, then the gateway.
 */
package app.combo;

import v.modelfilter.ModelFilter;
import app.datatable.PaletteCategory;

public class FlowObjectCategory extends ElementGroup implements PaletteCategory {

	public FlowObjectCategory() {
		super("Flow Objects (BPMN)");
		addElement(ModelFilter.ofBuiltIn("BPStartEvent"));
		addElement(ModelFilter.ofBuiltIn("BPIntermediateEvent"));
		addElement(ModelFilter.ofBuiltIn("BPEndEvent"));
		// A fresh ActivityCategory supplies its five filters, so activity changes there carry over
		// here.
		for (ModelFilter f : new ActivityCategory().getElements()) {
			addElement(f);
		}
		addElement(ModelFilter.ofBuiltIn("BPGateway"));
	}

	@Override
	public int compareTo(Object o1) {
		return super.compareByName((ElementGroup) o1);
	}
}
