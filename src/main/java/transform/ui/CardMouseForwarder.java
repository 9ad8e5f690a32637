package transform.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Forwards mouse events on a label to its containing
 * {@link ElementCardPanel}, so that it can handle them.
 */
/*package*/ class CardMouseForwarder extends MouseAdapter {
    
    final ElementCardPanel card;

    /**
     * Creates a new mouse event forwarder.
     * 
     * @param card
     *            the card to which we must forward the mouse events.
     */
    /*package*/ CardMouseForwarder(ElementCardPanel card) {
        super();
        this.card = card;
    }

    /*
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
        Component component = e.getComponent();
        // Coordinates are converted into the card's space, and the event source becomes the card.
        // Only press, click and move are forwarded, not release, drag, enter or exit.
        MouseEvent event = SwingUtilities.convertMouseEvent(component, e, card);
        card.dispatchEvent(event);
    }

    /*
     * @see
     * java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
        Component component = e.getComponent();
        MouseEvent event = SwingUtilities.convertMouseEvent(component, e, card);
        card.dispatchEvent(event);
    }

    /*
     * @see
     * java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved(MouseEvent e) {
        Component component = e.getComponent();
        MouseEvent event = SwingUtilities.convertMouseEvent(component, e, card);
        card.dispatchEvent(event);
    }
}
