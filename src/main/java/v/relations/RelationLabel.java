/*
 * Shows a relation's name in italics with a small line arrow drawn in the padding on one side: on
 * the right when arrowOnRight is set, otherwise on the left with the text right-aligned. The
 * constructor reserves the arrow's space through the border, and paintComponent draws the arrow
 * after the normal label painting.
 */
package v.relations;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Map;

import javax.swing.JLabel;

import app.support.DisplayScale;
import v.relationmodel.Relation;
import v.ui.CellStyle;
import v.ui.GraphicsState;
import app.layout.PanelBorders;

class RelationLabel extends JLabel {
	private final int arrowWidth = 16;
	
	final private boolean arrowOnRight;
	
	public RelationLabel ( Relation ar, boolean arrowOnRight, Map<Relation, String> labelTexts ) {
		// Display text comes from labelTexts, falling back to the relation's own name when the map
		// has no entry.
		String niceName = labelTexts.get ( ar );
		if ( niceName == null ) niceName = ar.name;
		
		super.setText ( niceName );
		
		this.arrowOnRight = arrowOnRight;
		
		if ( arrowOnRight )
			setBorder ( PanelBorders.empty(0, 5, 0, arrowWidth + 5 ) );
		else
		{
			setBorder ( PanelBorders.empty(0, arrowWidth + 5, 0, 5) );
			setHorizontalAlignment ( RIGHT );
		}
		
		setFont ( getFont().deriveFont ( Font.ITALIC ) );
	}
	
	@Override
	protected void paintComponent ( Graphics g ) {
		super.paintComponent ( g );
		
		CellStyle cellStyle = new CellStyle ( g );
		GraphicsState gs = new GraphicsState ( g );
		
		Color labelColor = g.getColor();
		// Example at height 20 and scale 1: centerLine 10, thirdLine 5, width 16, tipSize 4; a
		// right arrow's tail runs from x=w-17 to w-2 and its head lines go to (w-6, 5) and (w-6,
		// 15), while a left arrow runs from 16 to 0 with head lines to (4, 5) and (4, 15).
		int centerLine = this.getHeight() / 2;
		int thirdLine = this.getHeight() / 4;
		
		int width = DisplayScale.getInstance().scale(arrowWidth);
		int tipSize = width / 4;
		
		int leftBoundEnd = width;
		int rightBoundEnd = this.getWidth() - DisplayScale.getInstance().scale(1);
		int rightBoundStart = rightBoundEnd - width;
		
		if ( arrowOnRight )
		{
			//	right arrow
			//	arrow tail
			g.drawLine ( rightBoundStart, centerLine, rightBoundEnd - 1, centerLine );
			//	arrow head
			g.drawLine ( rightBoundEnd - 1, centerLine, rightBoundEnd - 1 - tipSize, centerLine - thirdLine );
			g.drawLine ( rightBoundEnd - 1, centerLine, rightBoundEnd - 1 - tipSize, centerLine + thirdLine );
		} else
		{
			//	left arrow
			//	arrow tail
			g.drawLine ( leftBoundEnd, centerLine, 0, centerLine );
			//	arrow head
			g.drawLine ( 0, centerLine, 0  + tipSize, centerLine - thirdLine );
			g.drawLine ( 0, centerLine, 0  + tipSize, centerLine + thirdLine );
		}
		
		// Puts back the colour captured before drawing, then restores the graphics and cell state
		// captured at the start, so later painting with g is unaffected.
		g.setColor ( labelColor );
		
		gs.restore();
		cellStyle.restore();
	}
}
