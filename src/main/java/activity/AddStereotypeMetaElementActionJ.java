/*
 * Action listener that, on each event, adds the model element wrapped in sElement to the
 * stereotype model of the menu builder's context.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddStereotypeMetaElementActionJ implements ActionListener {

	final IStereotype sElement;
	final StereotypeMenuBuilderJ menuBuilder;

	AddStereotypeMetaElementActionJ(StereotypeMenuBuilderJ menuBuilder, IStereotype selement) {
		this.menuBuilder = menuBuilder;
		sElement = selement;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// sElement must be a MetaModelElementWrapper at runtime, or this cast throws
		// ClassCastException.
		menuBuilder.context.getStereotypeModel().addMetaModelElement(((MetaModelElementWrapper) sElement).getModelElement());
	}
}
