/*
 * Builds the GridBag constraints for each row's components from one GridBagBuilder that is
 * configured step by step between build calls. The checkbox, indent and title constraints share
 * the first setup, and width, weight, fill and inset changes are added before each later one.
 */
package v.relations;

import java.awt.GridBagConstraints;

import app.layout.GridBagBuilder;

public class RowConstraints {
	
	public final GridBagConstraints checkBoxConstraints;
	public final GridBagConstraints indentConstraints;
	public final GridBagConstraints labelConstraints;
	public final GridBagConstraints titleConstraints;
	public final GridBagConstraints detailConstraints;
	public final GridBagConstraints actionConstraints;
	
	
	{
		GridBagBuilder builder = new GridBagBuilder();
		
		builder.anchor ( 18 );
		checkBoxConstraints		= builder.build();
		indentConstraints		= builder.build();
		titleConstraints		= builder.build();
		builder.defaultWidth();
		labelConstraints		= builder.build();
		builder.remainderWidth();
		builder.weightX(1.0);
		builder.fill(GridBagConstraints.HORIZONTAL);
		actionConstraints		= builder.build();
		
		// Detail is built last, the only constraint built after the top inset of 5 is set.
		builder.insets.top(5);
		detailConstraints		= builder.build();
	}
	
	
}
