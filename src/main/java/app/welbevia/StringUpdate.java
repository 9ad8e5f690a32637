/*
 * Writes a text field, with its flags, through ModelFields. The write goes either to the model's
 * own card or, in applyToBatch, to its entry in a map that also holds the owner.
 */
package app.welbevia;

import app.team.ModelFields;
import app.model.CardHolder;
import app.datatable.TaskStageField;

public class StringUpdate
    extends FieldSpecUpdate<String>
{

    public StringUpdate(FieldSpec field, int flags, String value)
    {
        super(field, value);
        this.flags = flags;
    }

    @Override
    public CardHolder applyTo(WebModel model) {
        CardHolder holder = WebModelStore.resolveCardHolder(model);
        if (holder == null)
            return null;
        ModelFields.setTextField(holder, field, value, flags);
        return holder;
    }

    @Override
    public CardHolderMap applyToBatch(WebModel parent, WebModel model) {
        CardHolderMap lu = WebModelStore.buildCardHolderMap(parent, model);
        CardHolder holder = lu.getCardHolder(model);
        if (holder == null)
            return new CardHolderMap();
        // In batch mode only, the brief-description field goes straight to setBriefDescription
        // when this update's name is "description" or "documentation"; any other field or name
        // goes through setTextField with the flags.
        if (
            TaskStageField.briefDescription.getName().equals(field.getName())
            && ("description".equals(name) || "documentation".equals(name))
        ) {
            holder.setBriefDescription(value);
        } else {
            ModelFields.setTextField(holder, field, value, flags);
        }
        return lu;
    }

    public final int flags;

}
