package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.welbevia.SyncWebModel;

/**
 * A member of the project's team (model type "Member"): a person whose role flags in a team are
 * kept by the team's TeamMember children. It is saved as a card.
 */
public class Friend extends NamedModelElement implements SyncWebModel
{
    public Friend(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    @Override
    public String getLabel()
    {
        return "Member";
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
