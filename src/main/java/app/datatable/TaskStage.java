/*
 * TaskStage is a child element of a Task, exposed as a composite web model with fields from
 * TaskStageField. As in Milestone, each field has a getter and setter over ModelFields and a bind
 * method that passes the new and current values to WebModelStore. A stage keeps no position of its
 * own: getPosition is fixed at -1 and setPosition does nothing, so its alias is built from the
 * owning Task instead.
 */
package app.datatable;

import java.util.Date;

import app.alvotor.PropertyDefinitionSet;
import app.support.ErrorLogger;
import app.team.ModelFields;
import app.welbevia.CompositeWebModel;
import app.welbevia.SyncResult;
import app.welbevia.FieldSpec;
import app.welbevia.WebModel;
import app.welbevia.WebModelStore;

public class TaskStage extends TeamModelChild
	implements CompositeWebModel
{
	public TaskStage(PropertyDefinitionSet pSet)
	{
		super(pSet);
	}

	@Override
	public WebModel getOwner()
	{
		ModelContainer parent = getParent();

		// Only a Task parent counts as the owner. Any other parent, or none, yields null, which
		// also makes getAlias return null.
		if (parent instanceof Task)
			return ((Task) parent);

		return null;
	}

	@Override
	public String getLabel()
	{
		return "TmTaskStage";
	}

	@Override
	public final int getPosition()
	{
		return -1;
	}

	@Override
	public final String getAlias()
	{
		WebModel owner = getOwner();

		if (owner == null)
			return null;

		// The alias joins the owner's position and this stage's index among the owner's children,
		// so position 7 and index 2 give "7_2".
		int elementIndex = owner.indexOfChild(this);

		return owner.getPosition() + "_" + elementIndex;
	}

	@Override
	public void setPosition(int newPosition)
	{
		// ignore
	}

	@Override
	public FieldSpec[] getFields()
	{
		return TaskStageField.values();
	}

	public final SyncResult bindSubject(String value)
	{
		// The text fields of a stage pass 0 as the trailing argument, whereas effort passes 5 like
		// Milestone's integer fields.
		return WebModelStore.updateStringField(this, TaskStageField.subject, value,
			getSubject(), 0);
	}

	public final void setSubject(String value)
	{
		ModelFields.setTextField(this, TaskStageField.subject, value,
				0);
	}

	public final String getSubject()
	{
		return ModelFields.getTextField(this, TaskStageField.subject);
	}

	public final SyncResult bindBriefDescription(String value)
	{
		return WebModelStore.updateStringField(this, TaskStageField.briefDescription,
			value, getBriefDescription(), 0);
	}

	public final void setBriefDescription(String value)
	{
		ModelFields.setTextField(this, TaskStageField.briefDescription, value,
				0);
	}

	public final String getBriefDescription()
	{
		return ModelFields.getTextField(this, TaskStageField.briefDescription);
	}

	public final SyncResult bindEffort(int value)
	{
		return bindEffort(String.valueOf(value));
	}

	public final SyncResult bindEffort(String value)
	{
		// An unset effort is compared as "-1", because getEffort falls back to -1.
		return WebModelStore.updateStringField(this, TaskStageField.effort,
			value, String.valueOf(getEffort()), 5);
	}

	public final void setEffort(int value)
	{
		setEffort(String.valueOf(value));
	}

	public final void setEffort(String value)
	{
		ModelFields.setTextField(this, TaskStageField.effort, value,
				5);
	}

	public final int getEffort()
	{
		return ModelFields.getIntField(this, TaskStageField.effort, -1);
	}

	public final SyncResult bindDueDate(Date value)
	{
		return WebModelStore.updateDateField(this, TaskStageField.dueDate,
			value, getDueDate());
	}

	public final void setDueDate(Date value)
	{
		ModelFields.setDateField(this, TaskStageField.dueDate, value);
	}

	public final Date getDueDate()
	{
		return ModelFields.getDateField(this, TaskStageField.dueDate);
	}

	public final SyncResult bindCompleted(boolean value)
	{
		return WebModelStore.updateBooleanField(this, TaskStageField.completed,
			Boolean.valueOf(value), getCompleted());
	}

	public final void setCompleted(Boolean value)
	{
		ModelFields.setBooleanField(this, TaskStageField.completed, value);
	}

	public final Boolean getCompleted()
	{
		return ModelFields.getBooleanField(this, TaskStageField.completed);
	}

	public final SyncResult bindAssignTo(Member value)
	{
		return WebModelStore.updateWebModelField(this, TaskStageField.assignTo,
			value, getAssignTo());
	}

	public final void setAssignTo(Member value)
	{
		ModelFields.setReferenceId(this, TaskStageField.assignTo, value);
	}

	public final Member getAssignTo()
	{
		// A missing reference returns null without a log entry. A reference to anything other than
		// a Member is logged and also returns null, so callers never receive another type.
		DiagramElement ref = ModelFields.getReference(this, TaskStageField.assignTo);

		if (ref == null)
			return null;

		if (ref instanceof Member)
			return ((Member) ref);

		ErrorLogger.log("Unexpected value \"" + ref +
			"\" specified in TaskStage.assignTo.");
		return null;
	}
}
