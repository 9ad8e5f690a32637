/*
 * Builds one row of a relations panel from a relation. It computes the relatives once through the
 * provider, builds the label, the title and a nested panel, and hooks the checkbox to a selection
 * listener. The nested panel reuses the parent's registry, constraints and label texts, so every
 * level of a tree of rows shares them.
 */
package v.relations;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;

import app.datatable.DiagramElement;
import app.layout.MessageArea;
import v.relationmodel.Relation;
import v.relationmodel.RelationProvider;

/**
 * One relation of a {@link RelationsPanel}: a checkbox that chooses it, the relation's name with
 * its direction arrow, a title with the count and type of its relatives (a click shows their
 * names in the detail area), and a nested panel for further rows. The row registers and adds
 * itself to its panel.
 */
public class RelationRow {
	final Relation owner;
	final JCheckBox checkBox = new JCheckBox();
	final RelationLabel label;
	Component indent;
	final RowPanel title;
	final JTextArea detail = MessageArea.create ( "" );
	final RelationsPanel panel;
	final DiagramElement[] relatives;

	RelationRow ( Relation relation, boolean arrowOnRight, DiagramElement[] sourceElements, RelationProvider provider, RelationsPanel parent ) {
		// The owner is set first because the title's RowPanel constructor reads row.owner and
		// writes row.indent.
		this.owner = relation;
		this.relatives = provider.relatives ( relation, sourceElements );
		this.label = new RelationLabel ( relation, arrowOnRight, parent.labelTexts );
		this.title = new CountBadge ( this );
		// The detail area starts hidden and appears only through the title's relatives button.
		this.detail.setVisible ( false );
		this.panel = new RelationsPanel ( parent.rowRegistry, parent.constraints, parent.labelTexts );
		this.checkBox.addItemListener ( new RowSelectListener ( this ) );
		// Registration and adding come last, so the registry and the parent only ever see a row
		// whose fields are all set.
		parent.rowRegistry.register ( this );
		parent.addRow ( this );
	}

	public Relation getRelation () {
		return owner;
	}

	public DiagramElement[] getRelatives () {
		return relatives;
	}

	public JCheckBox getCheckBox () {
		return checkBox;
	}

	/** The names of the relatives, shown by a click on the title. */
	public JTextArea getDetail () {
		return detail;
	}

	/** Clicks the title: shows or hides the relatives' names. */
	public void toggleRelatives () {
		// Goes through the button's doClick so the same action listeners run as for a user's
		// click.
		title.relativesButton.doClick();
	}
}
