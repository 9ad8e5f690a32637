/*
 * Clickable label with a hand cursor that can underline its text while the mouse is over it. It
 * listens to its own mouse events. A click is passed to the optional click listener as an
 * ActionEvent that carries the label text, and entering or leaving toggles the hovered flag and
 * repaints. The underline is drawn in paintComponent after normal painting, and only when hover is
 * enabled, the pointer is over the label and the label is enabled.
 */
package app.browser2;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class HoverLabel extends JLabel implements MouseListener {
  private ActionListener clickListener;
  private boolean hoverEnabled;
  private boolean hovered;
  
  public HoverLabel() {
    // Hover underlining stays off until setHoverEnabled(true) is called; the hand cursor and click
    // forwarding work either way.
    hoverEnabled = false;
    hovered = false;
    
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addMouseListener(this);
  }
  
  public HoverLabel(String text) {
    this();
    setText(text);
  }
  
  public HoverLabel(Icon icon) {
    this();
    setIcon(icon);
  }
  
  public void setClickListener(ActionListener listener) {
    this.clickListener = listener;
  }
  
  @Override
  public void mouseClicked(MouseEvent e) {
    if (clickListener != null) {
      // The event ID is the mouse event's ID, not an action ID, and the command string is the
      // label's current text.
      clickListener.actionPerformed(new ActionEvent(this, e.getID(), this.getText()));
    }
  }
  
  @Override
  public void mousePressed(MouseEvent e) {
  }
  
  @Override
  public void mouseReleased(MouseEvent e) {
  }
  
  @Override
  public void mouseEntered(MouseEvent e) {
    if (hoverEnabled) {
      hovered = true;
      repaint();
    }
  }
  
  @Override
  public void mouseExited(MouseEvent e) {
    if (hoverEnabled) {
      hovered = false;
      repaint();
    }
  }
  
  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    
    // Only paint anything in here if the label is hover-enabled,
    // the user is hovering the label, and the label is enabled.
    if (hoverEnabled && hovered && isEnabled()) {
      Insets insets = getInsets();
      Rectangle textRect = new Rectangle();
      Rectangle viewRect = new Rectangle();
      Rectangle iconRect = new Rectangle();
      
      // Adjust width and height for insets.
      viewRect.x = insets.left;
      viewRect.y = insets.top;
      // Example: a width of 100 with left and right insets of 2 each gives a 96-pixel area
      // starting at x 2.
      viewRect.width = this.getWidth() - (insets.left + insets.right);
      viewRect.height = this.getHeight() - (insets.top + insets.bottom);
      
      FontMetrics fontMetrics = g.getFontMetrics();
      SwingUtilities.layoutCompoundLabel(
          fontMetrics,                // font metrics
          this.getText(),             // the text
          this.getIcon(),             // the icon
          this.getVerticalAlignment(), // the vertical align
          this.getHorizontalAlignment(), // the horizontal align
          this.getVerticalTextPosition(), // the vertical text pos
          this.getHorizontalTextPosition(), // the horizontal text pos
          viewRect,                   // view rect
          iconRect,                   // icon rect
          textRect,                   // text rect
          this.getIconTextGap());     // the gap between text and icon
      
      // Draw the line.
      g.setColor(this.getForeground());
      int stringWidth = fontMetrics.stringWidth(getText());
      // Moves from the top of the laid-out text to its bottom edge. A text box at y 3 with a
      // 16-pixel line height puts the underline at y 18, spanning the text's pixel width.
      textRect.y += fontMetrics.getHeight()-1;
      g.drawLine(textRect.x, textRect.y, textRect.x + stringWidth, textRect.y);
    }
  }
  
  public void setHoverEnabled(boolean value) {
    this.hoverEnabled = value;
  }
}
