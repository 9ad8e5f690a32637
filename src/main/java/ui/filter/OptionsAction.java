/*
 * Action run by the button or key binding that opens a popup of the fixed options it was built
 * with, through the owner panel's showMenu.
 */
package ui.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to show options panel
 */
class OptionsAction extends AbstractAction {

	final String[] options;
	final ValueEditorPanel owner;

	OptionsAction(ValueEditorPanel owner, String[] options) {
		this.owner = owner;
		this.options = options;
	}

	public void actionPerformed(ActionEvent e) {
		owner.showMenu(options);
	}

}
