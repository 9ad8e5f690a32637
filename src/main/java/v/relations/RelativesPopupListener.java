/*
 * Toggles a row's detail area listing its relatives, acting only while the row is checked and its
 * relatives are known. Each click either hides a shown area or rebuilds its text and shows it.
 */
package v.relations;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.DiagramElement;
import app.i18n.Messages;
import app.layout.MessageArea;

class RelativesPopupListener implements ActionListener {
	final RelationRow row;
	
	RelativesPopupListener ( RelationRow row ){
		this.row = row;
	}
	
	@Override
	public void actionPerformed ( ActionEvent e ) {
		if ( row.checkBox.isSelected() && row.relatives != null )
		{
			if ( row.detail.isVisible() )
			{
				row.detail.setVisible(false);
			}
			else
			{
				String detailText;
				
				if ( row.relatives.length > 0 )
				{
					String newline = "\n";
					StringBuffer buf = new StringBuffer();
					for ( DiagramElement c : row.relatives )
					{
						String nickname = c.getNickname();
						// An empty or missing nickname falls back to "Unnamed " plus the owner's
						// model type name.
						if ( nickname == null || nickname.length() == 0 )
							nickname = "Unnamed " + row.owner.getModel().type.getName();
						
						buf.append ( "\n" )
							.append ( " - " )
							.append ( nickname );
					}
					// Every entry starts with a newline, so the first is cut: relatives "A" and
					// "B" give " - A\n - B".
					buf.delete ( 0, newline.length() );
					
					detailText = buf.toString();
				}
				else
				{
					detailText = Messages.get ( "(no relative elements found)" );
				}
				
				row.detail.setText ( detailText );
				// Sizes the area for the text at a width of 800.
				MessageArea.configure ( detailText, row.detail, 800, new Dimension(800, 20) );
				
				row.detail.setVisible ( true );
			}
		}
	}
	
}
