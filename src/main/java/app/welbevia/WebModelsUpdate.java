/*
 * Sets a multi-reference field of a web model's card to the cards of an array of web models. Each
 * method loads the model, every referenced model and, in batch mode, the owner in one
 * buildCardHolderMap call. It then copies the targets' cards in array order into a parallel array
 * for ModelFields.setReferences.
 */
package app.welbevia;

import java.util.ArrayList;
import java.util.Collection;

import app.team.ModelFields;
import app.model.CardHolder;

public class WebModelsUpdate
    extends FieldSpecUpdate<WebModel[]>
{

    public WebModelsUpdate(FieldSpec field, WebModel[] value)
    {
        super(field, value);
    }

    @Override
    public CardHolder applyTo(WebModel model) {
        Collection<WebModel> items = new ArrayList<WebModel>();
        items.add(model);  // owner
        if (value != null) {
            for (WebModel wm  : value) {
                items.add(wm);
            }
        }
        final CardHolderMap lu = WebModelStore.buildCardHolderMap(
            items.toArray(new WebModel[items.size()]));

        final CardHolder cardHolder = lu.getCardHolder(model);
        if (cardHolder == null)
            return null;
        // A null value array passes null to setReferences, while an empty array passes an empty
        // card array.
        CardHolder[] refs = null;
        if (value != null) {
            refs = new CardHolder[value.length];
            // rx starts at -1 and is pre-incremented, so the first card lands at index 0 and refs
            // lines up with value; three models fill refs[0] to refs[2].
            int rx = -1;
            for (WebModel elem : value) {
                refs[(++rx)] = lu.getCardHolder(elem);
            }
        }

        ModelFields.setReferences(cardHolder, field, refs);
        return cardHolder;
    }

    @Override
    public CardHolderMap applyToBatch(WebModel parent, WebModel model) {
        Collection<WebModel> items = new ArrayList<WebModel>();
        items.add(parent);
        items.add(model);
        if (value != null) {
            for (WebModel wm  : value) {
                items.add(wm);
            }
        }
        final CardHolderMap lu = WebModelStore.buildCardHolderMap(
            items.toArray(new WebModel[items.size()]));

        final CardHolder cardHolder = lu.getCardHolder(model);
        if (cardHolder == null)
            return new CardHolderMap();
        // A model with an alias but no card leaves a null slot at its position rather than
        // shortening the array.
        CardHolder[] refs = null;
        if (value != null) {
            refs = new CardHolder[value.length];
            int rx = -1;
            for (WebModel elem  : value) {
                CardHolder mcp = lu.getCardHolder(elem);
                refs[(++rx)] = mcp;
            }
        }
        ModelFields.setReferences(cardHolder, field, refs);
        return lu;

    }


}
