package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.welbevia.WebModel;

/**
 * A task of the team's task board ("TmTask"), kept in a task pool; its stages are its children.
 */
public class Task extends TeamModelElement implements WebModel
{
    public Task(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    @Override
    public String getLabel()
    {
        return "TmTask";
    }

    /** The web model id, or -1 when the task has none yet. */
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

    /** The task's stage (its TmTaskStage child), made when the task has none yet. */
    public TaskStage getStage()
    {
        DiagramElement[] stages = toChildrenArray("TmTaskStage");
        if (stages.length > 0 && stages[0] instanceof TaskStage)
            return (TaskStage) stages[0];
        return (TaskStage) createChild("TmTaskStage");
    }

    /** The subject of the task's stage. */
    public String getSubject()
    {
        DiagramElement[] stages = toChildrenArray("TmTaskStage");
        return stages.length > 0 && stages[0] instanceof TaskStage ? ((TaskStage) stages[0]).getSubject() : null;
    }
}
