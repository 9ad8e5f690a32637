/*
 * Points a reference field of a web model's card at another web model's card, or at null. Both
 * methods load the model, the target and, in batch mode, the owner in one buildCardHolderMap call.
 * The target's card therefore comes from the same lookup and may be created there.
 * ModelFields.setReference then links the two cards.
 */
package app.welbevia;

import java.util.ArrayList;
import java.util.Collection;

import app.team.ModelFields;
import app.model.CardHolder;

public class WebModelUpdate
    extends FieldSpecUpdate<WebModel>
{

    public WebModelUpdate(FieldSpec field, WebModel value)
    {
        super(field, value);
    }

    @Override
    public CardHolder applyTo(WebModel model) {
        Collection<WebModel> items = new ArrayList<WebModel>();
        items.add(model);  // owner
        if (value != null)
            items.add(value);
        final CardHolderMap lu = WebModelStore.buildCardHolderMap(
            items.toArray(new WebModel[items.size()]));

        final CardHolder cardHolder = lu.getCardHolder(model);
        if (cardHolder == null)
            return null;
        // A null value looks up the null key, which HashMap accepts, giving a null target card.
        final CardHolder refs = lu.getCardHolder(value);
        ModelFields.setReference(cardHolder, field, refs);
        return cardHolder;
    }

    @Override
    public CardHolderMap applyToBatch(WebModel parent, WebModel model) {
        Collection<WebModel> items = new ArrayList<WebModel>();
        items.add(parent);
        items.add(model);
        if (value != null)
            items.add(value);
        final CardHolderMap lu = WebModelStore.buildCardHolderMap(
            items.toArray(new WebModel[items.size()]));

        final CardHolder cardHolder = lu.getCardHolder(model);
        if (cardHolder == null)
            return new CardHolderMap();
        final CardHolder refs = value == null ? null : lu.getCardHolder(value);
        ModelFields.setReference(cardHolder, field, refs);
        return lu;
    }

}
