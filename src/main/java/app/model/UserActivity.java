package app.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.NamedModelElement;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.welbevia.SyncWebModel;

/**
 * A user activity of a user story map: the top row of the map, under which user tasks and epics are laid out. It is saved as a card (model type "UserActivity").
 */
public class UserActivity extends NamedModelElement implements SyncWebModel
{
    public UserActivity(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    @Override
    public String getLabel()
    {
        return "UserActivity";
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
        return position == -1 ? null : String.valueOf(position);
    }

    @Override
    public void setPosition(int position)
    {
        ModelFields.setTextField(this, ModelField.webmodelId, String.valueOf(position), 5);
    }

    @Override
    public FieldSpec[] getFields()
    {
        return ModelField.values();
    }
}
