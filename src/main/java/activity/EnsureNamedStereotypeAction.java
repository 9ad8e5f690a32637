/*
 * On each action event, passes sName and the context's model repository to the stereotype model's
 * ensureHasStereotype.
 */
package activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureNamedStereotypeAction implements ActionListener {

	final String sName;
	final StereotypeMenuBuilderB menuBuilder;

	EnsureNamedStereotypeAction(StereotypeMenuBuilderB menuBuilder, String sname) {
		this.menuBuilder = menuBuilder;
		sName = sname;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both are read from the context when the event fires, not at construction.
		menuBuilder.context.getStereotypeModel().ensureHasStereotype(sName, menuBuilder.context.getModelRepository());
	}
}
