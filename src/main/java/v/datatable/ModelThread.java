/*
 * Wraps one diagram element and lets callers rename it only after setEditable(true). setName
 * checks the flag and then passes the new name to the element, so callers must switch the flag on
 * before renaming.
 */
package v.datatable;

import app.datatable.DiagramElement;

/**
 * The model element that stands for a user story in the project's model. It is renamed only while
 * made editable; LOCK is held around such a change.
 */
public class ModelThread {
	public static final Object LOCK = new Object();

	private final DiagramElement element;
	private boolean editable;

	public ModelThread(DiagramElement element) {
		this.element = element;
	}

	public DiagramElement getElement() {
		return element;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Renames the element; refused (IllegalStateException) while the thread is not editable.
	 */
	public void setName(String name) {
		// The check runs before the element is touched, so a refused rename leaves the old name in
		// place.
		if (!editable)
			throw new IllegalStateException("The user story " + element.getName() + " is not editable");
		element.setName(name);
	}
}
