/*
 * Team task shown as a web model, whose visible data lives in a TmTaskStage child; its getters and
 * setters forward to that stage. getStage creates the stage on first use, so even reading the due
 * date, description, effort or assignee may add a child, while getSubject only reads. The prepare
 * methods wrap a write to the stage and return it as a pending sync result only when the task
 * already has an alias; otherwise they return success.
 */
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
		// A position of -1 gives a null alias, and prepare treats a null alias as a task not yet
		// on the team server.
		int position = getPosition();
		return position == -1 ? null : String.valueOf(position);
	}

	@Override
	public void setPosition(int position)
	{
		// The position is stored as text, so 8 is written as "8" and read back by getIntField.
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
		// Only the first TmTaskStage child is used; if it is not a TaskStage, a new stage is
		// created instead.
		if (stages.length > 0 && stages[0] instanceof TaskStage)
			return (TaskStage) stages[0];
		return (TaskStage) createChild("TmTaskStage");
	}

	/** The subject of the task's stage. */
	public String getSubject()
	{
		DiagramElement[] stages = toChildrenArray("TmTaskStage");
		// No stage is created here: with none, the subject is null.
		return stages.length > 0 && stages[0] instanceof TaskStage ? ((TaskStage) stages[0]).getSubject() : null;
	}

	/** The due date of the task's stage. */
	public java.util.Date getDueDate()
	{
		return getStage().getDueDate();
	}

	/** The brief description of the task's stage. */
	public String getBriefDescription()
	{
		return getStage().getBriefDescription();
	}

	/** The effort of the task's stage; -1 when unset. */
	public int getEffort()
	{
		return getStage().getEffort();
	}

	/** The member the task's stage is assigned to, or null. */
	public MemberElement getAssignee()
	{
		return getStage().getAssignTo();
	}

	public void setSubject(String value)
	{
		getStage().setSubject(value);
	}

	public void setBriefDescription(String value)
	{
		getStage().setBriefDescription(value);
	}

	public void setEffort(String value)
	{
		getStage().setEffort(value);
	}

	/** A task already on the team server (it has an alias) is changed through its card: the result waits for commit. */
	public app.welbevia.SyncResult prepareSubject(final String value)
	{
		return prepare(() -> getStage().bindSubject(value).report());
	}

	/** As prepareSubject, for the brief description. */
	public app.welbevia.SyncResult prepareBriefDescription(final String value)
	{
		return prepare(() -> getStage().bindBriefDescription(value).report());
	}

	/** As prepareSubject, for the effort. */
	public app.welbevia.SyncResult prepareEffort(final String value)
	{
		return prepare(() -> getStage().bindEffort(value).report());
	}

	private app.welbevia.SyncResult prepare(Runnable write)
	{
		// With an alias, the write is held inside the pending result. With none, success is
		// returned and the write is never passed on, so nothing is bound.
		return getAlias() != null ? app.welbevia.SyncResult.pending(write) : app.welbevia.SyncResult.success();
	}
}
