/*
 * Action listener that, on each event, calls ensureHasStereotype on the owning AltStereotypeMenu
 * editor's stereotype model with the stored name and that editor's model repository.
 */
package activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeAltAction implements ActionListener {
	final String name;
	final AltStereotypeMenu owner;

	EnsureStereotypeAltAction(AltStereotypeMenu owner, String name) {
		super();
		this.owner = owner;
		this.name = name;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.editor.getStereotypeModel().ensureHasStereotype(this.name, this.owner.editor.getModelRepository());
	}
}
