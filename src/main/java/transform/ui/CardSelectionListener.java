/*
 * Keeps a card's background in step with a shared selection model. When the card being selected or
 * deselected is this card, or shows the same element, the background is recomputed from the
 * current selection and repainted.
 */
package transform.ui;

import app.selection.SelectionListener;

/*package*/ class CardSelectionListener implements SelectionListener<ElementCardPanel> {
    
    final ElementCardPanel card;
    
    /*package*/ CardSelectionListener(ElementCardPanel card) {
        this.card = card;
    }
    
    public void selected(ElementCardPanel selected) {
        if(selected == card || selected.getElement() == card.getElement()) {
            card.setBackground(card.selectionBackground());
            card.repaint();
        }
    }

    public void deselected(ElementCardPanel deselected) {
        if(deselected == card || deselected.getElement() == card.getElement()) {
            card.setBackground(card.selectionBackground());
            card.repaint();
        }
    }

}
