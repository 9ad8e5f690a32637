package app.welbevia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.datatable.DiagramElement;
import app.datatable.TransformSetting;
import app.model.CardHolder;
import app.model.ModelRepository;

/**
 * Finds and makes the cards of web models in a project's card store, for one batch: cards made
 * here get their ids in {@link #complete()}, which also gives each new card's model its position.
 */
public class CardHolderLookup
{
    /** The property of the card index that holds the last card id given. */
    static final String lastCardIdProperty = "lastCardId";

    private final ModelRepository repository;
    private final TransformSetting index;
    private final TransformSetting store;
    private final Map<WebModel, CardHolder> created = new LinkedHashMap<WebModel, CardHolder>();

    public CardHolderLookup(ModelRepository repository, TransformSetting index, TransformSetting store)
    {
        this.repository = repository;
        this.index = index;
        this.store = store;
    }

    /** The card of that label and alias in the store, or null; a null alias finds none. */
    public CardHolder find(String label, String alias)
    {
        if (alias == null)
            return null;
        return find(this.store.toChildrenArray(CardHolder.modelType), label, alias);
    }

    private static CardHolder find(DiagramElement[] cards, String label, String alias)
    {
        for (DiagramElement element : cards) {
            CardHolder card = (CardHolder) element;
            if (alias.equals(card.getCardId()) && (label == null || label.equals(card.getLabel())))
                return card;
            CardHolder inner = find(card.toChildrenArray(CardHolder.modelType), label, alias);
            if (inner != null)
                return inner;
        }
        return null;
    }

    /**
     * A new card for the model, with its label and name: under its owner's card for a composite
     * model whose owner has one, else in the store.
     */
    public CardHolder create(WebModel model)
    {
        DiagramElement parent = this.store;
        if (model instanceof CompositeWebModel) {
            WebModel owner = ((CompositeWebModel) model).getOwner();
            CardHolder ownerCard = owner == null ? null : this.created.get(owner);
            if (ownerCard == null && owner != null)
                ownerCard = find(owner.getLabel(), owner.getAlias());
            if (ownerCard != null)
                parent = ownerCard;
        }
        CardHolder card = (CardHolder) parent.createChild(CardHolder.modelType, model.getNickname());
        card.setLabel(model.getLabel());
        this.created.put(model, card);
        return card;
    }

    /**
     * Gives the cards made in this batch their ids: a model of its own gets the next id of the
     * index as its position; a composite model's card takes the alias that its owner's position
     * gives it.
     */
    public void complete()
    {
        List<Map.Entry<WebModel, CardHolder>> composites = new ArrayList<Map.Entry<WebModel, CardHolder>>();
        for (Map.Entry<WebModel, CardHolder> entry : this.created.entrySet()) {
            if (entry.getKey() instanceof CompositeWebModel && ((CompositeWebModel) entry.getKey()).getOwner() != null) {
                composites.add(entry);
                continue;
            }
            int id = this.index.getModelPropertyAsInt(lastCardIdProperty) + 1;
            this.index.setModelPropertyAsInt(lastCardIdProperty, id);
            entry.getKey().setPosition(id);
            entry.getValue().setCardId(String.valueOf(id));
        }
        for (Map.Entry<WebModel, CardHolder> entry : composites)
            entry.getValue().setCardId(entry.getKey().getAlias());
        this.created.clear();
    }

}
