/*
 * Action listener that, on each event, calls ensureHasStereotype on the owning StereotypeMenu
 * editor's stereotype model with the stored name and that editor's model repository.
 */
package activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeAction implements ActionListener {
	final String name;
	final StereotypeMenu owner;

	EnsureStereotypeAction(StereotypeMenu owner, String name) {
		super();
		this.owner = owner;
		this.name = name;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.editor.getStereotypeModel().ensureHasStereotype(this.name, this.owner.editor.getModelRepository());
	}
}
