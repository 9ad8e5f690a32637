/*
 * Builds the stereotype menu with the plain Ensure/Add action classes, each given this builder.
 * The static show method is the entry point for a single element: it wraps the element in a fixed
 * target and pops the menu up over the invoker.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;

/**
 * Stereotype menu whose items run EnsureStereotypeAction, EnsureStereotypeNameAction and AddMetaModelElementAction.
 */
public class StereotypeMenu extends StereotypeMenuBase {

	final StereotypeTarget editor;

	public StereotypeMenu(StereotypeTarget editor) {
		this.editor = editor;
	}

	/** Shows the stereotype menu of the element over the invoker. */
	public static void show(DiagramElement element, Component invoker) {
		// createMenu reads the element's model type, so a missing selection must stop here with a
		// message instead of reaching it.
		if (element == null) {
			JOptionPane.showMessageDialog(invoker, "Select an element in the model tree first.");
			return;
		}
		// The supplier always returns the captured element. The popup opens 40 pixels right of and
		// below the invoker's top-left corner.
		new StereotypeMenu(new StereotypeTarget(() -> element)).createMenu().show(invoker, 40, 40);
	}

	@Override
	StereotypeTarget target() {
		return editor;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureStereotypeAction(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureStereotypeNameAction(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddMetaModelElementAction(this, stereotype);
	}
}
