/*
 * Sets a boolean field on a web model's card through ModelFields. applyTo resolves the model's own
 * card and edits it. applyToBatch builds one map holding the owner and the model, writes into the
 * model's entry, and returns the whole map so that the owner's card can be saved.
 */
package app.welbevia;

import app.team.ModelFields;
import app.model.CardHolder;

public class BooleanUpdate
    extends FieldSpecUpdate<Boolean>
{

    public BooleanUpdate(FieldSpec field, Boolean value)
    {
        super(field, value);
    }

    @Override
    public CardHolder applyTo(WebModel model) {
        CardHolder holder = WebModelStore.resolveCardHolder(model);
        if (holder == null)
            return null;
        ModelFields.setBooleanField(holder, field, value);
        return holder;
    }

    @Override
    public CardHolderMap applyToBatch(WebModel parent, WebModel model) {
        CardHolderMap holderMap = WebModelStore.buildCardHolderMap(parent, model);
        CardHolder holder = holderMap.getCardHolder(model);
        if (holder == null)
            return new CardHolderMap();
        ModelFields.setBooleanField(holder, field, value);
        return holderMap;
    }

}
