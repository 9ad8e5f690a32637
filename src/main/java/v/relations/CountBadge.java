/*
 * Paints a circular badge showing how many relatives a relation row has, drawn on top of the
 * panel's children just right of the row's indent. The badge icon is cached in badgeIcon and
 * rebuilt only when the count changes, so repeated repaints reuse one CompositeIcon.
 */
package v.relations;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;

import app.icons.CircleIcon;
import app.icons.CompositeIcon;
import app.icons.FillableIcon;
import app.icons.IconLayer;
import app.icons.TextIcon;
import app.icons.TextIconBuilder;
import app.icons.VerticalAlign;
import app.support.DisplayScale;

class CountBadge extends RowPanel {
	
	final RelationRow row;
	
	CountBadge ( RelationRow row ){
		super ( row );
		
		this.row = row;
	}
	
	private Icon badgeIcon = null;
	private int lastCount = 0;
	
	@Override
	protected void paintComponent ( Graphics g ) {
		if ( isOpaque() )
		{
			g.setColor ( getBackground() );
			// The rightmost 30 scaled pixels are left unpainted.
			g.fillRect ( 0, 0, getWidth() - DisplayScale.getInstance().scale(30), getHeight() );
		}
	}
	
	@Override
	protected void paintChildren ( Graphics g ) {
		super.paintChildren ( g );
		
		int count = row.relatives.length;
		
		// A null badgeIcon forces the first build, since lastCount starts at 0 and would otherwise
		// match a row with no relatives.
		if ( badgeIcon == null || lastCount != count )
		{
			Color border = Color.lightGray;
			// A zero count gets dark red text on an unfilled circle; any other count gets blue
			// text on a white fill.
			Color fg = count == 0 ? Color.decode("#800000") : Color.decode("#0074C1");
			Color bg = Color.white;
			
			TextIcon emptyIcon = new TextIconBuilder ( String.valueOf(count), 8f ).withColor ( fg );
			// The circle is 2 pixels wider and 4 taller than the text, so a 6x10 label gives an
			// 8x14 circle.
			FillableIcon icon = new CircleIcon (
				emptyIcon.width() + 2,
				emptyIcon.height() + 4
			).border ( border );
			
			if ( count == 0 )
				icon.noFill();
			else
				icon.fill(bg);
			
			badgeIcon = new CompositeIcon (
				new IconLayer [] {
					new IconLayer ( icon , 0, 0 ),
					new IconLayer ( emptyIcon, 0, VerticalAlign.middle )
				}
			);
			lastCount = count;
		}
		
		// The badge sits five scaled pixels past the indent's right edge, at the top of the panel.
		int x = row.indent.getX() + row.indent.getWidth() + DisplayScale.getInstance().scale(5),
			y = 0;
		
		badgeIcon.paintIcon ( this, g, x, y );
	}
}
