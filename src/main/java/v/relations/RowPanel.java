/*
 * Lays out a row's title cell left to right with no gaps. First comes a scaled indent strut that
 * the row keeps a reference to. Then a fixed scaled spacer. Last, a borderless, unfilled button
 * that looks like a link.
 */
package v.relations;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

import app.support.DisplayScale;

/**
 * The title cell of a relation row: the row's indent, room for a badge, and a link-like button
 * naming the relatives' type that shows or hides their names.
 */
class RowPanel extends JPanel {
	final JButton relativesButton;

	RowPanel ( RelationRow row ) {
		super ( new FlowLayout ( FlowLayout.LEFT, 0, 0 ) );
		Component indent = Box.createRigidArea ( new Dimension ( DisplayScale.getInstance().scale(4), 1 ) );
		// Stored on the row before it is added, so row.indent is this very strut in the layout.
		row.indent = indent;
		add ( indent );
		add ( Box.createRigidArea ( new Dimension ( DisplayScale.getInstance().scale(30), 1 ) ) );
		String type = row.owner.getModel().type.getName();
		// A null type name, set when the relatives have mixed types, shows as an ellipsis.
		relativesButton = new JButton ( type == null ? "..." : type );
		relativesButton.setBorderPainted ( false );
		relativesButton.setContentAreaFilled ( false );
		relativesButton.addActionListener ( new RelativesPopupListener ( row ) );
		add ( relativesButton );
	}
}
