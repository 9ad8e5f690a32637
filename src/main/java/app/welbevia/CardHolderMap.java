package app.welbevia;

import java.util.HashMap;
import java.util.Map;

import app.model.CardHolder;

/**
 * A view of loaded or to-be-created {@link CardHolder} for {@link WebModel}.
 */
public class CardHolderMap
{

    public CardHolder getCardHolder(WebModel elem)
    {
        return entries.get(elem);
    }

    /**
     * Keys match by WebModel equals and hashCode. A null value marks a model that has an alias but
     * no card.
     */
    final Map<WebModel, CardHolder> entries = new HashMap<WebModel, CardHolder>();
}
