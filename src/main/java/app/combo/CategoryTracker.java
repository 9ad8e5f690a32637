/*
 * Tracks which filters of one group have not been seen yet. The constructor copies the group's
 * filters into a set, and each removeElement call strikes one off until isEmpty reports none are
 * left.
 */
package app.combo;

import java.util.Collection;
import java.util.HashSet;

import v.modelfilter.ModelFilter;

public class CategoryTracker {

	private ElementGroup category;
	private Collection<ModelFilter> remaining = new HashSet<ModelFilter>();

	CategoryTracker(ElementGroup category) {
		this.category = category;
		for (ModelFilter f : category.getElements()) {
			remaining.add(f);
		}
	}

	public ElementGroup getCategory() {
		return category;
	}

	public boolean removeElement(ModelFilter filter) {
		// Returns true only the first time a filter is removed; set membership follows
		// ModelFilter's equals and hashCode.
		if (remaining.contains(filter)) {
			remaining.remove(filter);
			return true;
		}
		return false;
	}

	public boolean isEmpty() {
		return remaining.size() == 0;
	}

	public boolean isAbsent(ModelFilter filter) {
		return !remaining.contains(filter);
	}
}
