/*
 * Compares strings ignoring case, so names differing only in case compare as 0; a null name throws
 * NullPointerException.
 */
package v.compare;

import java.util.Comparator;

/**
 * Orders type names alphabetically, ignoring case.
 */
public class NameComparator implements Comparator<String> {
	@Override
	public int compare(String name0, String name1) {
		return name0.compareToIgnoreCase(name1);
	}
}
