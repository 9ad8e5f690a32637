/*
 * Defines what a coded element in a structure offers: its code within its parent, and listener
 * registration for changes to its code or parent.
 */
package v.model;

import java.beans.PropertyChangeListener;

/**
 * An element of a structure with a code (its place in the structure, such as "1.2"), that tells
 * listeners when its code or its parent changes.
 */
public interface CodedElement {
	/** The element's own code number within its parent, from 1. */
	String getCode();

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);
}
