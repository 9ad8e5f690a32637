/*
 * Syncs an epic as a web model card. Its card id lives in the webmodelId field, read as an int
 * with -1 when absent and turned into the alias string. Field updates arrive as strings and return
 * a SyncResult: saved once the field is written, or rejected with a localized message and nothing
 * written. The name goes through setName; description and status go through ModelFields text
 * fields.
 */
package app.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.NamedModelElement;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.welbevia.SyncResult;
import app.welbevia.SyncWebModel;

/**
 * An epic: a large user story of a user story map, broken down into user stories. It is saved as a card (model type "Epic").
 */
public class Epic extends NamedModelElement implements SyncWebModel
{
    public Epic(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    @Override
    public String getLabel()
    {
        return "Epic";
    }

    /** The id of the card, or -1 while the model has none. */
    @Override
    public final int getPosition()
    {
        return ModelFields.getIntField(this, ModelField.webmodelId, -1);
    }

    @Override
    public final String getAlias()
    {
        int position = getPosition();
        // Example: position 42 gives "42", and -1 gives null, so an epic without a card has no
        // alias.
        return position == -1 ? null : String.valueOf(position);
    }

    @Override
    public void setPosition(int position)
    {
        // The int is stored as its decimal text in the same field that getPosition reads as an
        // int.
        ModelFields.setTextField(this, ModelField.webmodelId, String.valueOf(position), 5);
    }

    @Override
    public FieldSpec[] getFields()
    {
        // Offers every ModelField value as a field of this model.
        return ModelField.values();
    }

    /** Renames the epic; an epic must be named. */
    public SyncResult updateName(String value)
    {
        // A null, empty or whitespace-only name such as "  " is rejected before setName runs.
        // Anything else is stored as given, untrimmed.
        if (value == null || value.trim().length() == 0) {
            return SyncResult.rejected(app.i18n.Messages.get("The name cannot be empty."));
        }
        setName(value);
        return SyncResult.saved();
    }

    public SyncResult updateDescription(String value)
    {
        // The value is not checked, and the result is always saved.
        ModelFields.setTextField(this, ModelField.description, value, 5);
        return SyncResult.saved();
    }

    /** Sets the status: a status code, a whole number from 0. */
    public SyncResult updateStatus(String value)
    {
        try {
            // The status is accepted only when the trimmed text parses as an int of 0 or more, and
            // the trimmed form is what gets stored: " 3 " stores "3". Null, "-1", "2.5" and
            // numbers beyond int range are all rejected.
            if (value != null && Integer.parseInt(value.trim()) >= 0) {
                ModelFields.setTextField(this, ModelField.status, value.trim(), 5);
                return SyncResult.saved();
            }
        } catch (NumberFormatException e) {
            // not a number: refused below
        }
        return SyncResult.rejected(app.i18n.Messages.get("The status must be a status code (0 or more)."));
    }
}
