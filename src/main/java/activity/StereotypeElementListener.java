/*
 * Action listener that, when fired, adds the model element behind the stored stereotype to the
 * owner model's stereotype collection; the stereotype must be a MetaModelElementWrapper or the
 * cast fails.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StereotypeElementListener implements ActionListener {
	
	final IStereotype stereotype;
	final UserActivityImpl owner;
	
	StereotypeElementListener(UserActivityImpl owner, IStereotype obj) {
		this.owner = owner;
		this.stereotype = obj;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.model.getStereotypes().addMetaModelElement(((MetaModelElementWrapper)stereotype).getModelElement());
	}

}
