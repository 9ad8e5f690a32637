package app.diagram;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel of a diagram's entities, shown over the diagram's component.
 */
class OwnerPanel extends JPanel {
	/** The diagram's component, whose window the panel's hints are shown over. */
	final Component component;

	OwnerPanel(Component component) {
		this.component = component;
	}
}
