package app.welbevia;

import app.model.CardHolder;

public abstract class FieldUpdate<V>
{

    public FieldUpdate(String name, V value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * applyTo edits and returns the model's own card. applyToBatch also loads the parent and
     * returns the whole map. A model without its card gives null (an empty map), which the save
     * rejects as a missing card.
     */
    public abstract CardHolder applyTo(WebModel model);

    public abstract CardHolderMap applyToBatch(WebModel parent, WebModel model);

    public final String name;
    public final V value;
}
