/*
 * Rebuilds the popup from the live project each time createMenu runs, so stereotypes added later
 * show up on the next build. Subclasses supply only the target and the action factories. The base
 * class decides which stereotypes get which item.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import app.datatable.DiagramElement;

/**
 * A stereotype menu of an element: one item for each stereotype of the project made for the
 * element's model type, one for each other stereotype name of the project, and "New Stereotype..."
 * asking a name. The builders differ only in the actions their items run.
 */
abstract class StereotypeMenuBase {

	abstract StereotypeTarget target();

	/** The action applying the stereotype of the name. */
	abstract ActionListener ensureAction(String name);

	/** The action applying a name the user entered. */
	ActionListener newAction(String name) {
		// Builders that do not override this reuse the listed-name action for the "New
		// Stereotype..." prompt.
		return ensureAction(name);
	}

	/** The action applying the stereotype element; null where the builder has none. */
	abstract ActionListener addAction(IStereotype stereotype);

	public JPopupMenu createMenu() {
		JPopupMenu menu = new JPopupMenu();
		// Read once per build. The repository and the stereotype list each call target() again,
		// and through it the supplier.
		DiagramElement element = target().getElement();
		// The TreeSet sorts the names and merges duplicates, so two stereotypes with the same name
		// give one item.
		Set<String> names = new TreeSet<String>();
		for (DiagramElement stereotype : target().getModelRepository().findElements("Stereotype")) {
			ActionListener action = null;
			// Example: for a "UseCase" element, a stereotype whose baseType is "UseCase" gets its
			// own item. One with baseType "Class" only adds its name to the list below.
			if (element.getModelType().equals(stereotype.getModelPropertyAsString("baseType"))) {
				action = addAction((IStereotype) ModelElementImpl.wrap(stereotype));
			}
			// When addAction returns null, as StereotypeMenuBuilder7's does, even a matching
			// stereotype falls through to the name list.
			if (action != null) {
				menu.add(new JMenuItem(stereotype.getName())).addActionListener(action);
			} else {
				names.add(stereotype.getName());
			}
		}
		for (String name : names) {
			// A name the element already carries gets no item.
			if (!target().getStereotypeModel().hasStereotype(name)) {
				menu.add(new JMenuItem(name)).addActionListener(ensureAction(name));
			}
		}
		// The separator is added only after at least one item, so an empty menu shows the prompt
		// alone.
		if (menu.getComponentCount() > 0) {
			menu.addSeparator();
		}
		menu.add(new JMenuItem("New Stereotype...")).addActionListener(e -> {
			String name = JOptionPane.showInputDialog(menu.getInvoker(), "Stereotype:", "New Stereotype", JOptionPane.QUESTION_MESSAGE);
			// Cancel returns null, and blank input is ignored.
			if (name != null && name.trim().length() > 0) {
				// The action gets the trimmed name, while the event's command string is the raw
				// input.
				newAction(name.trim()).actionPerformed(new ActionEvent(menu, ActionEvent.ACTION_PERFORMED, name));
			}
		});
		return menu;
	}
}
