/*
 * Menu action listener that asks the owner context's stereotype model to ensure a stereotype with
 * the stored name exists, passing it the context's model repository.
 */
package activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeListener implements ActionListener {

    final String stereotypeName;
    final StereotypeMenuBuilder owner;

    EnsureStereotypeListener(StereotypeMenuBuilder owner, String stereotypeName) {
        this.owner = owner;
        this.stereotypeName = stereotypeName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.context.getStereotypeModel().ensureHasStereotype(stereotypeName, owner.context.getModelRepository());
    }
}
