/*
 * Menu click handler that adds the model element held by a wrapped stereotype to the stereotype
 * model reached through the owning menu builder's helper.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMetaModelElementAction2 implements ActionListener {

	final IStereotype stereotype;
	final StereotypeMenuBuilder2 owner;

	AddMetaModelElementAction2(StereotypeMenuBuilder2 owner, IStereotype stereotype) {
		this.owner = owner;
		this.stereotype = stereotype;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// The stereotype must be a MetaModelElementWrapper; any other IStereotype makes this cast
		// throw ClassCastException.
		owner.helper.getStereotypeModel().addMetaModelElement(((MetaModelElementWrapper) stereotype).getModelElement());
	}
}
