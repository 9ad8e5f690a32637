/*
 * Base for named groups of model filters. It keeps filters in insertion order, allows duplicates,
 * answers membership and subset checks, and orders groups by name.
 */
package app.combo;

import java.util.ArrayList;
import java.util.Collection;

import v.modelfilter.ModelFilter;

public abstract class ElementGroup implements Comparable {

	private String name;
	private Collection<ModelFilter> elements = new ArrayList<ModelFilter>();

	protected ElementGroup(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	protected final void addElement(ModelFilter filter) {
		elements.add(filter);
	}

	public boolean containsElement(ModelFilter filter) {
		return elements.contains(filter);
	}

	/**
	 * Returns a new array each call, so changing it does not change the group.
	 */
	public ModelFilter[] getElements() {
		return elements.toArray(new ModelFilter[elements.size()]);
	}

	public int compareByName(ElementGroup other) {
		return getName().compareTo(other.getName());
	}

	/**
	 * True when every filter of the other group is here; an empty other group always gives true.
	 */
	public boolean containsAll(ElementGroup other) {
		for (ModelFilter f : other.getElements()) {
			if (!containsElement(f)) {
				return false;
			}
		}
		return true;
	}

	public CategoryTracker createTracker() {
		return new CategoryTracker(this);
	}

	@Override
	public int compareTo(Object o1) {
		return compareByName((ElementGroup) o1);
	}
}
