/*
 * When an action fires, shows a localized hint dialog asking the user to create or reuse entities,
 * placed over the root window of the owner panel's component.
 */
package app.diagram;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.ui.Dialogs;
import app.i18n.Localizer;

class EntityHintListener implements ActionListener {
	final OwnerPanel owner;

	EntityHintListener(OwnerPanel p) {
		this.owner = p;
	}

	public void actionPerformed(ActionEvent arg0) {
		Component dp = this.owner.component;
		Component diagramView = SwingUtilities.getRoot(dp);
		String msg = Localizer.getInstance().translate("Please create new or reuse existing entities in this diagram.");
		Dialogs.showMessage(diagramView, msg);

	}
}
