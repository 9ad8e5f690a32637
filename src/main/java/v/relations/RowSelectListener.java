/*
 * Keeps the shared row registry in step with a row's checkbox: selecting adds the row, deselecting
 * removes it.
 */
package v.relations;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RowSelectListener implements ItemListener {
	final RelationRow row;
	
	RowSelectListener ( RelationRow row ){
		this.row = row;
	}
	
	
	@Override
	public void itemStateChanged ( ItemEvent e ) {
		if ( row.checkBox.isSelected() )
			row.panel.rowRegistry.add(row);
		else
			row.panel.rowRegistry.remove(row);
	}
}
