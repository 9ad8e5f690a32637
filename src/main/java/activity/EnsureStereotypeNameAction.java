/*
 * Action listener that, on each event, passes the stored name and the StereotypeMenu editor's
 * model repository to ensureHasStereotype, with the same body as EnsureStereotypeAction.
 */
package activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnsureStereotypeNameAction implements ActionListener {
	final String name;
	final StereotypeMenu owner;

	EnsureStereotypeNameAction(StereotypeMenu owner, String name) {
		super();
		this.owner = owner;
		this.name = name;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.editor.getStereotypeModel().ensureHasStereotype(this.name, this.owner.editor.getModelRepository());
	}
}
