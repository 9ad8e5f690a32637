/*
 * Menu action listener that adds the model element wrapped by its stereotype to the owner
 * context's stereotype model.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMetaModelElementListener implements ActionListener {

    final IStereotype stereotype;
    final StereotypeMenuBuilder owner;

    AddMetaModelElementListener(StereotypeMenuBuilder owner, IStereotype stereotype) {
        this.owner = owner;
        this.stereotype = stereotype;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Precondition: the stereotype must be a MetaModelElementWrapper, or this cast throws
        // ClassCastException.
        owner.context.getStereotypeModel().addMetaModelElement(((MetaModelElementWrapper)stereotype).getModelElement());
    }
}
