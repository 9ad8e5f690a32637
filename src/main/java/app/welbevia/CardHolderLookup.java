/*
 * Finds and creates CardHolder cards in a card store for one batch, numbering new cards from a
 * counter read from the card index. The counter starts at the index's stored value, and each
 * create increments it. complete writes the counter back, so it must run after the last create, or
 * the next batch will hand out the same ids again. find searches the store's card tree depth
 * first. For an alias containing an underscore, it may create a child card under the card whose
 * alias is the part before the last underscore.
 */
package app.welbevia;

import app.datatable.DiagramElement;
import app.datatable.TransformSetting;
import app.model.CardHolder;
import app.model.ModelRepository;

/**
 * Finds and makes the cards of web models in a project's card store, for one batch. A card made
 * here takes the next id of the card index, which becomes its model's position; the index keeps
 * the last id given once the batch is complete. The card of a composite model (alias
 * "ownerPosition_index") is held by its owner's card, which makes it when it is first asked for.
 */
public class CardHolderLookup
{
    /** The property of the card index that holds the last card id given. */
    static final String lastCardIdProperty = "lastCardId";

    private final TransformSetting index;
    private final TransformSetting store;
    private int lastCardId;

    public CardHolderLookup(ModelRepository repository, TransformSetting index, TransformSetting store)
    {
        this.index = index;
        this.store = store;
        // The counter is read from the index only here.
        this.lastCardId = index.getModelPropertyAsInt(lastCardIdProperty);
    }

    /**
     * The card of that label and alias, or null; a null alias finds none. A composite's alias
     * whose owner card is there gives the composite's card, made in the owner's card if needed.
     */
    public CardHolder find(String label, String alias)
    {
        if (alias == null)
            return null;
        // This first search matches both the alias and the label.
        CardHolder card = find(this.store.toChildrenArray(CardHolder.modelType), label, alias);
        // For example, alias "3_2" has the owner alias "3". A separator at position 0, as in "_2",
        // does not count.
        int separator = alias.lastIndexOf('_');
        if (card == null && separator > 0) {
            // The owner is matched by its alias alone, with any label.
            CardHolder owner = find(this.store.toChildrenArray(CardHolder.modelType), null, alias.substring(0, separator));
            if (owner != null) {
                // The new card is made under the owner and is returned at once. It takes no id
                // from the counter.
                card = (CardHolder) owner.createChild(CardHolder.modelType);
                card.setLabel(label);
                card.setCardId(alias);
            }
        }
        return card;
    }

    /**
     * The search is depth first: each card is checked before its own children, and the first match
     * in that order wins. A null label matches any label.
     */
    private static CardHolder find(DiagramElement[] cards, String label, String alias)
    {
        for (DiagramElement element : cards) {
            CardHolder card = (CardHolder) element;
            // The alias must not be null here, which holds because the public find returns early
            // for a null alias.
            if (alias.equals(card.getCardId()) && (label == null || label.equals(card.getLabel())))
                return card;
            CardHolder inner = find(card.toChildrenArray(CardHolder.modelType), label, alias);
            if (inner != null)
                return inner;
        }
        return null;
    }

    /** A new card for the model in the store, with its label, name and the next id as position. */
    public CardHolder create(WebModel model)
    {
        CardHolder card = (CardHolder) this.store.createChild(CardHolder.modelType, model.getNickname());
        card.setLabel(model.getLabel());
        // Ids follow one another from the stored value. For example, with lastCardId 7 the next
        // card gets the id "8" and its model gets position 8.
        this.lastCardId++;
        card.setCardId(String.valueOf(this.lastCardId));
        model.setPosition(this.lastCardId);
        return card;
    }

    /** Keeps the last id given in the card index. */
    public void complete()
    {
        // The index is written only when the counter moved, so a batch that created nothing leaves
        // it untouched.
        if (this.lastCardId != this.index.getModelPropertyAsInt(lastCardIdProperty))
            this.index.setModelPropertyAsInt(lastCardIdProperty, this.lastCardId);
    }
}
