package app.combo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

import v.types.DiagramScope;
import app.excel.ContextUtil;

/**
 * Combo box model to support auto-completion of items whose names are locale-dependent. These items
 * will consequently exhibit two different name-spaces:
 * 
 * The "real" name-space, where the unique identifier of each item lives. The "display" name-space,
 * where the name that is displayed to the user lives.
 */
public class LocalizedComboBoxModel extends DefaultComboBoxModel {
	/**
	 * Marker item; the completer rebuilds the list only while this is the last item.
	 */
	public static final String MORE_ITEM = "More...";
	/** Underlying list of all items */
	private String[] allItems;
	/** Underlying list of visible items */
	private String[] visibleItems;
	/** The prefix of the currently visible items */
	private String filterPrefix;
	/** <b>Real</b> name of items in our filter collection */
	private Collection<String> valueSet = new HashSet<String>();
	/** Corresponding <b>display</b> names of items */
	private Map<String, String> displayToValue = new HashMap<String, String>();
	/** Language of the names that will be displayed to the user */
	public final String language;

	public final DiagramScope scope;

	public LocalizedComboBoxModel(String language, DiagramScope scope) {
		super();
		this.language = language;
		this.scope = scope;
	}

	/**
	 * Sets the items visible in the model. Mappings between real/display names of the items are
	 * stored so that items can later be manipulated using display names.
	 */
	public void setItems(String[] items) {
		// Both lookups are rebuilt from scratch, and a null array leaves an empty model. The map
		// is keyed by each item's ContextUtil.displayName result, so of two items with the same
		// display name the later one wins.
		valueSet.clear();
		displayToValue.clear();
		int size = 0;
		if (items != null) {
			size = items.length;
		}
		// allItems and visibleItems start as separate arrays with the same contents, in the given
		// order.
		String[] a = new String[size];
		String[] b = new String[size];
		if (items != null) {
			for (int i = 0; i < size; i++) {
				String displayValue = items[i];
				String value = ContextUtil.displayName(displayValue, language);
				valueSet.add(displayValue);
				displayToValue.put(value, displayValue);
				a[i] = displayValue;
				b[i] = displayValue;
			}
		}
		this.allItems = a;
		this.visibleItems = b;
		fireContentsChanged(this, 0, size);
	}

	public String[] getAllItems() {
		return allItems;
	}

	/***
	 * Attempts to return the <b>real</b> name of an item. This is possible because we have stored
	 * the correct mapping in the setItems method.
	 */
	public String toValue(String s) {
		// A display name is looked up first; a string that is already a real name comes back
		// unchanged; anything else yields null.
		String value = displayToValue.get(s);
		if (value == null && valueSet.contains(s)) {
			return s;
		}
		return value;
	}

	/**
	 * Finds strings in the list that have the argument string as the prefix of their <b>display</b>
	 * name.
	 */
	public String autoComplete(String patternString) {
		// An empty or blank pattern, an exact item, or an exact display name clears the filter and
		// returns the pattern unchanged.
		if (patternString == null || patternString.trim().length() == 0 || getIndexOf(patternString) > -1
				|| displayToValue.containsKey(patternString)) {
			// restore everything
			visibleItems = allItems;
			filterPrefix = null;
			fireContentsChanged(this, 0, visibleItems.length);
			return patternString;
		} else {
			// only need to consider the current list if it is a prefix of the
			// incoming
			String[] candidates = visibleItems;
			// When the new pattern extends the old prefix, only the current matches are filtered
			// again. For example, after "ac" the input "act" narrows that subset, while "a"
			// restarts from allItems.
			if (!(filterPrefix == null || patternString.toLowerCase().startsWith(filterPrefix))) {
				candidates = allItems;
			}
			filterPrefix = patternString.toLowerCase();

			Collection<String> derivedVisibles = new ArrayList<String>();
			if (candidates != null) {
				for (String s : candidates) {
					String displayName = ContextUtil.displayName(s, language);
					// Matching is a case-insensitive prefix test on the display name and keeps the
					// candidates' order.
					if (displayName.toLowerCase().startsWith(filterPrefix)) {
						derivedVisibles.add(s);
					}
				}
			}
			visibleItems = derivedVisibles.toArray(new String[derivedVisibles.size()]);
			fireContentsChanged(this, 0, visibleItems.length);
			// The first match is returned as a real name; with no match the pattern comes back as
			// typed.
			if (visibleItems.length > 0) {
				return visibleItems[0];
			}
			return patternString;
		}
	}

	public boolean containsValue(Object raw) {
		Object value = raw;
		boolean result = false;
		// Accepts either a display name or a real name, but only items currently visible count.
		if (value instanceof String && displayToValue.containsKey(value)) {
			value = displayToValue.get(value);
		}
		if (value != null && visibleItems != null) {
			for (String s : visibleItems) {
				if (s.equals(value)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public int getIndexOf(Object element) {
		int result = -1;
		// Visible items are searched first; the fallback searches the superclass's own list, which
		// setItems never fills.
		if (element != null && visibleItems != null) {
			for (int i = 0, l = visibleItems.length; i < l; i++)
				if (visibleItems[i].equals(element)) {
					result = i;
					break;
				}
		}
		if (result < 0) {
			result = super.getIndexOf(element);
		}
		return result;
	}

	@Override
	public Object getElementAt(int ix) {
		// An index out of range gives null rather than an exception.
		if (ix < 0 || visibleItems == null) {
			return null;
		}
		if (ix < visibleItems.length) {
			return visibleItems[ix];
		} else {
			return null;
		}
	}

	public int getSize() {
		return visibleItems == null ? 0 : visibleItems.length;
	}

	public void setSelectedItem(Object item) {
		// Stores the real name as the selection whenever the argument is a known display name.
		if (item instanceof String && displayToValue.containsKey(item)) {
			item = displayToValue.get(item);
		}
		super.setSelectedItem(item);
	}
}
