/*
 * Writes a new name into a web model's card. applyTo writes directly into the model's own resolved
 * card. applyToBatch writes into the model's entry in a map that also holds its owner, and returns
 * that map for the owner's save.
 */
package app.welbevia;

import app.model.CardHolder;

public class NameUpdate
    extends FieldUpdate<String>
{

    public NameUpdate(String value)
    {
        super("name", value);
    }

    @Override
    public CardHolder applyTo(WebModel model) {
        CardHolder holder = WebModelStore.resolveCardHolder(model);
        if (holder == null)
            return null;
        holder.setName(value);
        return holder;
    }

    @Override
    public CardHolderMap applyToBatch(WebModel parent, WebModel model) {
        CardHolderMap lu = WebModelStore.buildCardHolderMap(parent, model);
        CardHolder holder = lu.getCardHolder(model);
        if (holder == null)
            return new CardHolderMap();
        holder.setName(value);
        return lu;
    }
}
