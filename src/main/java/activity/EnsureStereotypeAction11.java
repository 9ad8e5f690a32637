/*
 * Menu click handler that has the helper's stereotype model ensure the named stereotype exists,
 * passing the helper's model repository.
 */
package activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeAction11 implements ActionListener {

	final String stereotypeName;
	final StereotypeMenuBuilder7 owner;

	EnsureStereotypeAction11(StereotypeMenuBuilder7 owner, String stereotypeName) {
		this.owner = owner;
		this.stereotypeName = stereotypeName;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Both the stereotype model and the repository are fetched from the helper on each click,
		// not stored when the action is built.
		owner.helper.getStereotypeModel().ensureHasStereotype(stereotypeName, owner.helper.getModelRepository());
	}
}
