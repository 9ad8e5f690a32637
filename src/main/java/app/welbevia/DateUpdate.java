/*
 * Sets a java.util.Date field on a web model's card through ModelFields. applyTo edits the model's
 * own resolved card. applyToBatch edits the model's entry in a map that also holds its owner, and
 * returns that map for the owner's save.
 */
package app.welbevia;

import java.util.Date;

import app.team.ModelFields;
import app.model.CardHolder;

public class DateUpdate
    extends FieldSpecUpdate<Date>
{

    public DateUpdate(FieldSpec field, Date value)
    {
        super(field, value);
    }

    @Override
    public CardHolder applyTo(WebModel model) {
        CardHolder holder = WebModelStore.resolveCardHolder(model);
        if (holder == null)
            return null;
        ModelFields.setDateField(holder, field, value);
        return holder;
    }

    @Override
    public CardHolderMap applyToBatch(WebModel parent, WebModel model) {
        CardHolderMap holderMap = WebModelStore.buildCardHolderMap(parent, model);
        CardHolder holder = holderMap.getCardHolder(model);
        if (holder == null)
            return new CardHolderMap();
        ModelFields.setDateField(holder, field, value);
        return holderMap;
    }
}
