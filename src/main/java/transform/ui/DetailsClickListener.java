/*
 * Opens the element details dialog for a card when its details link is clicked, then reloads the
 * card's labels from its element.
 */
package transform.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*package*/ class DetailsClickListener extends MouseAdapter {

    final ElementCardPanel card;
    
    /*package*/ DetailsClickListener(ElementCardPanel card) {
        this.card = card;
    }
    
    public void mouseClicked(MouseEvent e) {
        ElementDetailsDialog.show(card.element, card.diagram,
        				card);
        
        card.refresh();
    }

}
