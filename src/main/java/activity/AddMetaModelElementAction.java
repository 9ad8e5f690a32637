/*
 * Action listener that, on each event, adds the model element wrapped by its stereotype to the
 * stereotype model of the owning StereotypeMenu's editor.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMetaModelElementAction implements ActionListener {
	final IStereotype stereotype;
	final StereotypeMenu owner;

	AddMetaModelElementAction(StereotypeMenu owner, IStereotype stereotype) {
		super();
		this.owner = owner;
		this.stereotype = stereotype;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The cast throws ClassCastException unless the stereotype given at construction is a
		// MetaModelElementWrapper.
		owner.editor.getStereotypeModel().addMetaModelElement(((MetaModelElementWrapper) stereotype).getModelElement());
	}
}
