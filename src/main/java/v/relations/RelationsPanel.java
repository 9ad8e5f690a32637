/*
 * Lays out relation rows for one model element in a GridBag panel and keeps a list of them.
 * populate creates a row for each outgoing relation (arrow on the right) and then for each
 * incoming one, each row joining the panel through addRow; clear undoes this and also drops the
 * rows from the shared registry. setRowsVisible switches between showing only checked rows and
 * showing all of them.
 */
package v.relations;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.swing.JPanel;

import app.datatable.DiagramElement;
import app.datatable.ModelElement;
import v.relationmodel.Relation;
import v.relationmodel.RelationProvider;
import v.relationmodel.Relations;
import v.util.Registry;

public class RelationsPanel {
	
	private final JPanel panel = new JPanel ( new GridBagLayout() );
	
	final Collection <RelationRow> rows = new ArrayList<RelationRow>();
	final Registry<RelationRow> rowRegistry;
	
	final RowConstraints constraints;
	
	final Map<Relation, String> labelTexts;
	
	public RelationsPanel (
		Registry<RelationRow> rowRegistry,
		RowConstraints constraints,
		Map<Relation, String> labelTexts
	){
		this.rowRegistry = rowRegistry;
		this.constraints = constraints;
		this.labelTexts = labelTexts;
	}
	

	public void populate (
		ModelElement owner,
		final DiagramElement[] diagramElements,
		final RelationProvider relationFactory,
		boolean rowsVisible
	){
		
		// Rows receive only the filtered diagram elements as candidate relatives.
		DiagramElement[] sourceElements = Relations.filter ( diagramElements );
		
		Relation[] leftRels = relationFactory.outgoing(owner);
		
		// each new row adds itself to this panel
		for ( Relation ar : leftRels )
		{
			new RelationRow ( ar, true, sourceElements, relationFactory, this );
		}
		
		Relation[] rightRels = relationFactory.incoming(owner);
		
		for ( Relation ar : rightRels )
		{
			new RelationRow ( ar, false, sourceElements, relationFactory, this );
		}
		
		// A single revalidate after all rows are added makes the layout recompute.
		panel.revalidate();
	}
	
	
	public void clear () {
		for ( RelationRow row : rows )
		{
			// Each row leaves the registry before the list and panel are emptied, so no registry
			// entry outlives its row.
			rowRegistry.unregister ( row );
			rowRegistry.remove ( (Object) row );
		}
		
		rows.clear();
		
		panel.removeAll();
		
		panel.revalidate();
	}
	
	void addRow ( RelationRow row )
	{
		rows.add ( row );
		
		// The five components are added in this order, each with its matching constraints, so
		// every row lays out the same way.
		panel.add ( row.checkBox	, constraints.checkBoxConstraints	);
		panel.add ( row.label		, constraints.labelConstraints		);
		panel.add ( row.title		, constraints.titleConstraints		);
		panel.add ( row.detail		, constraints.detailConstraints		);
		panel.add ( row.panel.getPanel(), constraints.actionConstraints		);
	}
	
	public Component getPanel () {
		return panel;
	}
	
	public RelationRow[] getRows () {
		// Returns a new array, so callers cannot change the row list through it.
		return rows.toArray ( new RelationRow [ rows.size() ] );
	}
	
	public void setRowsVisible ( boolean bOn ) {
		// When on, unchecked rows have their checkbox, label, title and action panel hidden, with
		// the detail area left as it is, while checked rows pass the call into their own panel.
		if ( bOn ) {
			for ( RelationRow row : rows ) {
				if ( !row.checkBox.isSelected() ) {
					row.checkBox.setVisible(false);
					row.label.setVisible(false);
					row.title.setVisible(false);
					row.panel.getPanel().setVisible(false);
				} else {
					row.panel.setRowsVisible(bOn);
				}
			}
		} else {
			// When off, rows hidden earlier, recognised by a hidden checkbox, are shown again, and
			// the rest pass the call down.
			for ( RelationRow row : rows ) {
				if ( !row.checkBox.isVisible() ) {
					row.checkBox.setVisible(true);
					row.label.setVisible(true);
					row.title.setVisible(true);
					row.panel.getPanel().setVisible(true);
				} else {
					row.panel.setRowsVisible(bOn);
				}
			}
		}
		
		panel.revalidate();
	}
}
