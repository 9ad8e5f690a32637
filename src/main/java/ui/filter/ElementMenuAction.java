/*
 * Menu action that, each time it runs, loads the offered properties through
 * ConditionEditor.loadElements with its stored source and two flags, then hands them to the panel
 * to show as a menu.
 */
package ui.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to show the menu of the properties a condition can test.
 */
class ElementMenuAction extends AbstractAction {

	final ValueEditorPanel owner;
	final PropertySource source;
	/**
	 * Both flags are passed unchanged to loadElements on every run.
	 */
	final boolean showBusiness;
	final boolean buildValidationData;

	ElementMenuAction(ValueEditorPanel owner, PropertySource source, boolean showBusiness, boolean buildValidationData) {
		this.owner = owner;
		this.source = source;
		this.showBusiness = showBusiness;
		this.buildValidationData = buildValidationData;
	}

	/**
	 * Loads the properties anew each time, so the menu follows the current model.
	 */
	public void actionPerformed(ActionEvent e) {
		this.owner.showElementMenu(ConditionEditor.loadElements(this.source, this.showBusiness, this.buildValidationData));
	}
}
