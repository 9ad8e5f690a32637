/*
 * show collects the diagram's children that are NamedItems, in child order, builds a panel on them
 * and shows it in a plain modal message dialog over the parent. The list's renderer asks an
 * ItemDisplayAdapter for each item's label and icon and for the final label settings, and the hint
 * button's listener is given the panel itself.
 */
package app.diagram;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.datatable.DiagramElement;
import app.datatable.NamedItem;

/**
 * A panel of a diagram's entities, shown over the diagram's component: the tables of the
 * diagram, each with its type's icon and its nickname, and a hint on how to add more.
 */
class OwnerPanel extends JPanel {
	/** The diagram's component, whose window the panel's hints are shown over. */
	final Component component;
	final JList<NamedItem> entities;

	OwnerPanel(Component component) {
		this(component, new NamedItem[0]);
	}

	OwnerPanel(Component component, NamedItem[] items) {
		super(new BorderLayout());
		this.component = component;
		this.entities = new JList<NamedItem>(items);
		ItemDisplayAdapter display = new ItemDisplayAdapter(this);
		this.entities.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				NamedItem item = (NamedItem) value;
				// The default renderer gets the adapter's label instead of the item, so its text
				// is that label. The icon is set afterwards, and configureRenderer runs last, so
				// its settings win over both.
				JLabel label = (JLabel) super.getListCellRendererComponent(list, display.getLabel(item), index, isSelected, cellHasFocus);
				label.setIcon(display.getIcon(item));
				display.configureRenderer(item, label);
				return label;
			}
		});
		add(new JScrollPane(this.entities), BorderLayout.CENTER);
		JButton hint = new JButton("How to add entities");
		hint.addActionListener(new EntityHintListener(this));
		add(hint, BorderLayout.SOUTH);
	}

	/** Shows the entities (tables) of the diagram over the parent. */
	static void show(Component parent, DiagramElement diagram) {
		// Without a diagram, only a prompt is shown and no panel is built.
		if (diagram == null) {
			JOptionPane.showMessageDialog(parent, "Open a diagram first.");
			return;
		}
		List<NamedItem> items = new ArrayList<NamedItem>();
		for (DiagramElement child : diagram.toChildrenArray()) {
			if (child instanceof NamedItem) {
				items.add((NamedItem) child);
			}
		}
		JOptionPane.showMessageDialog(parent, new OwnerPanel(parent, items.toArray(new NamedItem[items.size()])),
				"Entities of " + diagram.getName(), JOptionPane.PLAIN_MESSAGE);
	}
}
