/*
 * Writes a new description into a web model's card. applyTo writes into the model's own card.
 * applyToBatch writes into the model's entry in a map that also holds the owner, and returns that
 * map.
 */
package app.welbevia;

import app.model.CardHolder;

public class DescriptionUpdate
    extends FieldUpdate<String>
{

    public DescriptionUpdate(String value)
    {
        super("description", value);
    }

    @Override
    public CardHolder applyTo(WebModel model) {
        CardHolder holder = WebModelStore.resolveCardHolder(model);
        if (holder == null)
            return null;
        holder.setDescription(value);
        // A null or empty description also clears the brief description; a non-empty one leaves
        // the brief description as it was.
        if (value == null || value.length() == 0)
            holder.setBriefDescription(null);
        return holder;
    }

    @Override
    public CardHolderMap applyToBatch(WebModel parent, WebModel model) {
        CardHolderMap lu = WebModelStore.buildCardHolderMap(parent, model);
        CardHolder holder = lu.getCardHolder(model);
        if (holder == null)
            return new CardHolderMap();
        holder.setDescription(value);
        if (value == null || value.length() == 0)
            holder.setBriefDescription(null);
        return lu;
    }
}
