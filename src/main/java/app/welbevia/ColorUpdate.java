/*
 * Sets a java.awt.Color field on a web model's card through ModelFields. applyTo edits the card
 * resolved for the model alone. applyToBatch loads owner and model into one map, edits the model's
 * entry and returns that map for the owner's save.
 */
package app.welbevia;

import java.awt.Color;

import app.team.ModelFields;
import app.model.CardHolder;

public class ColorUpdate
    extends FieldSpecUpdate<Color>
{

    public ColorUpdate(FieldSpec field, Color value)
    {
        super(field, value);
    }

    @Override
    public CardHolder applyTo(WebModel model) {
        CardHolder holder = WebModelStore.resolveCardHolder(model);
        if (holder == null)
            return null;
        ModelFields.setColorField(holder, field, value);
        return holder;
    }

    @Override
    public CardHolderMap applyToBatch(WebModel parent, WebModel model) {
        CardHolderMap holderMap = WebModelStore.buildCardHolderMap(parent, model);
        CardHolder holder = holderMap.getCardHolder(model);
        if (holder == null)
            return new CardHolderMap();
        ModelFields.setColorField(holder, field, value);
        return holderMap;
    }
}
