/*
 * Action listener that, when fired, makes sure the owner model's stereotype collection holds a
 * stereotype of the stored name, resolved through the owner model's repository.
 */
package activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StereotypeNameListener implements ActionListener {
	
	final String stereotypeName;
	final UserActivityImpl owner;
	
	StereotypeNameListener(UserActivityImpl owner, String name) {
		this.owner = owner;
		this.stereotypeName = name;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.model.getStereotypes().ensureHasStereotype(stereotypeName, owner.model.getModelRepository());
	}

}
