package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.welbevia.WebModel;

/**
 * A member of the team ("Member"), to whom task stages are assigned.
 */
public class Member extends TeamModelElement implements WebModel
{
    public Member(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    @Override
    public String getLabel()
    {
        return "Member";
    }

    /** The web model id, or -1 when the member has none yet. */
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
