/*
 * Action listener whose action matches StereotypeNameListener: on any event it ensures the owner's
 * stereotypes include the stored name; UserActivityImpl.addStereotypes hands it to the property
 * change helper.
 */
package activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StereotypeNameListener2 implements ActionListener {
	
	final String stereotypeName;
	final UserActivityImpl owner;
	
	StereotypeNameListener2(UserActivityImpl owner, String name) {
		this.owner = owner;
		this.stereotypeName = name;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.model.getStereotypes().ensureHasStereotype(stereotypeName, owner.model.getModelRepository());
	}

}
