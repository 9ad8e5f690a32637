/*
 * Abstract Swing panel that paints a rounded callout box with a layered shadow, a background image
 * clipped to the box and, in the right-side variant, an arrow pointing left at a chosen height.
 * When built with closing enabled, the arrow triangle becomes a hit area: hovering it shows the
 * close icon and a hand cursor, and clicking it calls dismiss. Painting and the hit area both use
 * the arrow geometry set through setArrowY and setArrowEnabled, and updateHitArea rebuilds the hit
 * area after each change.
 */
package app.browser2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Area;
import java.awt.geom.Path2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;

import app.painting.BackgroundPainter;
import app.resources.ResourceIcons;

//
// Generic callout panel with rounded corners, a shadow and an optional arrow
// on the left. Mouse clicks are consumed by this class; dismiss() hides the
// panel and resets the internal state.

public abstract class CalloutPanel extends JPanel implements MouseListener, MouseMotionListener {
	public static final Color purpleColor = Color.decode("#493868");
	public static final Color grayColor = Color.decode("#808080");
	public static final Color shadowColor = Color.decode("#404040");
	public static final Color accentColor = Color.decode("#847CA5");
	public static final Color textColor = Color.decode("#4E5960");
	public static final int cornerRadius = 20;
	private boolean arrowEnabled = true;
	/**
	 * Vertical centre of the arrow in panel coordinates. While it is null, no arrow is drawn and
	 * no hit area exists.
	 */
	private Integer arrowY;
	private final BackgroundPainter backgroundPainter = new BackgroundPainter(
			ResourceIcons.getIcon("icons/teamworkserver/TaskManager/background3.png"), true, true);
	/**
	 * Outer gap around the box, used for the shadow; the arrow tip sits at this x position.
	 */
	private int margin;
	private Icon closeIcon;
	/**
	 * Triangle covered by the arrow. It is non-null only when a close icon exists, the arrow is
	 * enabled and arrowY is set.
	 */
	private Area hitArea;
	private boolean hovered = false;
	/**
	 * When true, the box gets four rounded corners and no arrow, and the 18-pixel arrow gutter on
	 * the left is dropped.
	 */
	protected boolean leftSide = false;

	public CalloutPanel(int margin, boolean closeEnabled) {
		this.margin = margin;
		addMouseListener(this);
		if (closeEnabled) {
			closeIcon = ResourceIcons.getIcon("icons/teamworkserver/TaskManager/hide_cross.png");
			addMouseMotionListener(this);
		}
		setPadding(0, 0, 0, 0);
	}

	public int getMargin() {
		return margin;
	}

	/**
	 * leftSide is read at call time, so a subclass that changes leftSide must call this again for
	 * the border to match. Example: margin 10, leftSide false and left 4 give a left inset of 32.
	 */
	public void setPadding(int top, int left, int bottom, int right) {
		setBorder(BorderFactory.createEmptyBorder(margin + top, margin + (leftSide ? 0 : 18) + left, margin + bottom,
				margin + right));
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		Color c = g2.getColor();
		// The box starts 18 pixels right of the margin, leaving room for the arrow.
		int left = margin + 18;
		int right = getWidth() - margin;
		int top = margin;
		int bottom = getHeight() - margin;
		Path2D p = new Path2D.Double();
		if (leftSide) {
			left = left - 18;
			p.moveTo(left + cornerRadius, top);
			p.lineTo(right - cornerRadius, top);
			p.curveTo(right, top, right, top, right, top + cornerRadius);
			p.lineTo(right, bottom - cornerRadius);
			p.curveTo(right, bottom, right, bottom, right - cornerRadius, bottom);
			p.lineTo(left + cornerRadius, bottom);
			p.curveTo(left, bottom, left, bottom, left, bottom - cornerRadius);
			p.lineTo(left, top + cornerRadius);
			p.curveTo(left, top, left, top, left + cornerRadius, top);
		} else {
			p.moveTo(left, top);
			p.lineTo(right - cornerRadius, top);
			p.curveTo(right, top, right, top, right, top + cornerRadius);
			p.lineTo(right, bottom - cornerRadius);
			p.curveTo(right, bottom, right, bottom, right - cornerRadius, bottom);
			p.lineTo(left, bottom);

			if (arrowEnabled) {
				if (arrowY != null) {
					Integer arrowYValue = arrowY;
					// The arrow is traced upward along the left edge: from arrowY plus half the
					// height, to the tip at x = margin, then to arrowY minus half. With the height
					// of 32 and arrowY 60, the base runs from y 76 to y 44.
					p.lineTo(left, arrowYValue + getArrowHeight() / 2);
					p.lineTo(margin, arrowYValue);
					p.lineTo(left, arrowYValue - getArrowHeight() / 2);
				}
			}

			p.lineTo(left, top);
		}

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Each pass draws the outline with a thinner stroke and a more opaque black, so the shadow
		// darkens toward the box. With margin 10, step is 2: the first pass is 21 pixels wide at
		// alpha 2 and the last is 3 pixels wide at alpha 20.
		int step = 20 / margin;
		for (int i = margin; i >= 1; --i) {
			g2.setStroke(new BasicStroke(i * 2 + 1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.setColor(new Color(0, 0, 0, (margin - i + 1) * step));
			g2.draw(p);
		}
		g2.setStroke(new BasicStroke(1));

		// The background is painted only where the callout shape meets the existing clip, and the
		// original clip is restored afterwards.
		Shape clipOld = g2.getClip();
		Area clipArea = new Area(clipOld);
		clipArea.intersect(new Area(p));
		g2.setClip(clipArea);
		backgroundPainter.paint(g, getWidth(), getHeight());
		g2.setClip(clipOld);

		g2.setColor(accentColor);
		g2.draw(p);
		// hovered becomes true only over a non-null hit area, which requires both a close icon and
		// arrowY. The icon is drawn just left of the box edge, centred on the arrow.
		if (hovered){
			closeIcon.paintIcon(this, g, left - closeIcon.getIconWidth(),
					arrowY - closeIcon.getIconHeight() / 2);	
		}

		g2.setColor(c);
		super.paintComponent(g2);
	}

	public int getArrowHeight() {
		return 32;
	}

	public void setArrowY(Integer y) {
		arrowY = y;
		updateHitArea();
	}

	/**
	 * Without a close icon the hit area is left as it is, which keeps it null, because only
	 * dismiss otherwise assigns it.
	 */
	private void updateHitArea() {
		if (closeIcon != null) {
			if (arrowEnabled){
				Path2D.Double p = new Path2D.Double();
				int left = margin + 18;
				Integer arrowYValue = arrowY;
				if(arrowYValue != null){
					p.moveTo(left, arrowYValue + getArrowHeight() / 2);
					p.lineTo(margin, arrowY);
					p.lineTo(left, arrowYValue - getArrowHeight() / 2);
					p.closePath();
					hitArea = new Area(p);
				} else{
					hitArea = null;
				}
			} else{
				hitArea = null;
			}
		}//closeIcon != null
	}

	public void setArrowEnabled(boolean enabled) {
		arrowEnabled = enabled;
		updateHitArea();
	}

	/**
	 * Because hitArea is cleared, later clicks and hovers do nothing until setArrowY or
	 * setArrowEnabled rebuilds it.
	 */
	public void dismiss() {
		setVisible(false);
		hovered = false;
		hitArea = null;
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void mouseClicked(MouseEvent e) {
		if (hitArea != null && hitArea.contains(e.getPoint()))
			dismiss();
		// Every click is consumed, whether or not it landed on the arrow.
		e.consume();
	}

	public void mousePressed(MouseEvent e) {
		e.consume();
	}

	public void mouseReleased(MouseEvent e) {
		e.consume();
	}

	public void mouseEntered(MouseEvent e) {
		updateHover(e);
	}

	public void mouseExited(MouseEvent e) {
		updateHover(e);
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
		updateHover(e);
	}

	private void updateHover(MouseEvent e) {
		// The repaint and the cursor change happen only when the hover state flips. The repaint is
		// limited to the arrow's bounds when a hit area exists.
		boolean hit = hitArea != null && hitArea.contains(e.getPoint());
		if (hovered != hit) {
			hovered = hit;
			if (hitArea != null)
				repaint(hitArea.getBounds());
			else
				repaint();
			setCursor(Cursor.getPredefinedCursor(hit ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
		}
	}

	public boolean isLeftSide() {
		return leftSide;
	}

	
}
