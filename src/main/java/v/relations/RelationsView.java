/*
 * Builds the relations of one model element and shows them in a dialog. build gives a fresh panel
 * with its own registry, constraints and label map, and fills it from every element of the
 * element's repository. show wraps that panel in a scroll pane inside a message dialog. show must
 * check first, because build reads the repository without a null check.
 */
package v.relations;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.datatable.DiagramElement;
import app.datatable.ModelElement;
import app.i18n.Messages;
import v.relationmodel.RelationProvider;
import v.util.Registry;

/**
 * Shows the relations panel of an element: its outgoing then its incoming relations among the
 * elements of its project.
 */
public final class RelationsView {
	private RelationsView () {
	}

	/** A relations panel filled for the element. */
	public static RelationsPanel build ( ModelElement element ) {
		RelationsPanel panel = new RelationsPanel ( new Registry<RelationRow>(), new RowConstraints(), new HashMap<>() );
		// The array holds every element of the repository, the element itself included, and is
		// handed to populate as the candidate set.
		DiagramElement[] all = element.getModelRepository().getAllElements().toArray ( new DiagramElement[0] );
		panel.populate ( element, all, new RelationProvider(), false );
		return panel;
	}

	/** Shows the relations of the element selected in the model tree. */
	public static void show ( Component parent, DiagramElement selected ) {
		// Anything that is not a model element, or a model element outside a repository, gets a
		// prompt instead of the dialog.
		if ( !(selected instanceof ModelElement) || selected.getModelRepository() == null ) {
			JOptionPane.showMessageDialog ( parent, Messages.get ( "Select an element in the model tree." ) );
			return;
		}
		RelationsPanel panel = build ( (ModelElement) selected );
		JPanel content = new JPanel ( new BorderLayout() );
		// Placing the panel at NORTH keeps the rows at their preferred height at the top rather
		// than stretched over the scroll area.
		content.add ( panel.getPanel(), BorderLayout.NORTH );
		JScrollPane scroll = new JScrollPane ( content );
		scroll.setPreferredSize ( new Dimension ( 560, 320 ) );
		String title = Messages.get ( "Relations of" ) + " " + selected.getName();
		// With no rows, an information message replaces the empty panel.
		if ( panel.getRows().length == 0 )
			JOptionPane.showMessageDialog ( parent, Messages.get ( "The element has no relations." ), title, JOptionPane.INFORMATION_MESSAGE );
		else
			JOptionPane.showMessageDialog ( parent, scroll, title, JOptionPane.PLAIN_MESSAGE );
	}
}
