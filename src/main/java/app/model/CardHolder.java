/*
 * Holds a web model card as a named model element whose fields are string properties under the
 * fixed column names; the accessors read and write them through the model property calls.
 * ModelRepository builds this class for model type "WebModelCard", and getCards relies on that
 * when it copies the card-type children into a CardHolder array. isDeleted compares the element
 * the repository holds under this card's id with the card itself.
 */
package app.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.DiagramElement;
import app.datatable.NamedModelElement;
import app.datatable.TableRow;

/**
 * The card of a web model: the copy of its fields that is kept in the project (model type
 * "WebModelCard") and sent to the team server. Its fields are properties keyed by column name;
 * the card's own id is the "cardId" column, the model kind its label. The card of a composite web
 * model is a child of its owner's card.
 */
public class CardHolder extends NamedModelElement implements TableRow
{
    /** The model type of cards. */
    public static final String modelType = "WebModelCard";

    public static final String cardIdColumn = "cardId";
    public static final String labelColumn = "label";
    public static final String descriptionColumn = "description";
    public static final String briefDescriptionColumn = "briefDescription";

    public CardHolder(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The id of the card: the alias of its web model. */
    public String getCardId()
    {
        return getModelPropertyAsString(cardIdColumn);
    }

    public void setCardId(String cardId)
    {
        setModelPropertyAsString(cardIdColumn, cardId);
    }

    /** The kind of web model the card holds (the model's label, e.g. "ScCard"). */
    public String getLabel()
    {
        return getModelPropertyAsString(labelColumn);
    }

    public void setLabel(String label)
    {
        setModelPropertyAsString(labelColumn, label);
    }

    public void setDescription(String description)
    {
        setModelPropertyAsString(descriptionColumn, description);
    }

    public void setBriefDescription(String briefDescription)
    {
        setModelPropertyAsString(briefDescriptionColumn, briefDescription);
    }

    /** The cards of the composite models of this card's model. */
    public CardHolder[] getCards()
    {
        DiagramElement[] children = toChildrenArray(modelType);
        CardHolder[] cards = new CardHolder[children.length];
        // System.arraycopy checks each element's runtime type. A child of the card type that was
        // not a CardHolder would therefore throw ArrayStoreException here.
        System.arraycopy(children, 0, cards, 0, children.length);
        return cards;
    }

    /** True once the card was deleted from its project. */
    public boolean isDeleted()
    {
        // Deleted means one of two things: there is no repository, or the repository no longer
        // maps this id to this very object. That covers a removed card and one whose id is now
        // held by another element.
        return getModelRepository() == null || getModelRepository().findById(getId()) != this;
    }
}
