/*
 * On each action event, passes sName and the context's model repository to the stereotype model's
 * ensureHasStereotype.
 */
package activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureNamedStereotypeActionN2 implements ActionListener {

	final String sName;
	final StereotypeMenuBuilderN menuBuilder;

	EnsureNamedStereotypeActionN2(StereotypeMenuBuilderN menuBuilder, String sname) {
		this.menuBuilder = menuBuilder;
		sName = sname;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both are read from the context when the event fires, not at construction.
		menuBuilder.context.getStereotypeModel().ensureHasStereotype(sName, menuBuilder.context.getModelRepository());
	}
}
