/*
 * Milestone is a team model element exposed as a web model, and its values live in fields
 * described by MilestoneField. Each field has a getter that reads through ModelFields and a setter
 * that writes through it. Each also has a bind method that passes the new value and the getter's
 * current value to WebModelStore and returns its SyncResult. Integer fields are stored as text:
 * int overloads convert with String.valueOf and delegate to the String overload, and getters parse
 * the text back, giving -1 when no number is stored.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.team.ModelFields;
import app.welbevia.SyncResult;
import app.welbevia.FieldSpec;
import app.welbevia.WebModel;
import app.welbevia.WebModelStore;

public class Milestone extends TeamModelElement
	implements WebModel
{
	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_LOW = 1;
	public static final int LEVEL_HIGH = 2;

	public Milestone(PropertyDefinitionSet pSet)
	{
		super(pSet);
	}

	@Override
	public String getLabel()
	{
		return "TmMilestone";
	}

	@Override
	public final int getPosition()
	{
		// The position is kept in the webmodelId field, and -1 comes back when that field holds no
		// number.
		return ModelFields.getIntField(this, MilestoneField.webmodelId, -1);
	}

	@Override
	public final String getAlias()
	{
		int alias = getPosition();

		// A stored id of 12 gives the alias "12", while -1 gives null, so an element without an id
		// has no alias.
		return (alias == -1) ? null : String.valueOf(alias);
	}

	@Override
	public void setPosition(int newPosition)
	{
		// This writes with the same trailing argument 5 as the other integer fields, so
		// getPosition can parse the value back.
		ModelFields.setTextField(this, MilestoneField.webmodelId,
				String.valueOf(newPosition), 5);
	}

	@Override
	public FieldSpec[] getFields()
	{
		return MilestoneField.values();
	}

	public final SyncResult bindName(String value)
	{
		return WebModelStore.updateName(this, value);
	}

	public final SyncResult bindDescription(String value)
	{
		return WebModelStore.updateDescription(this, value);
	}

	public final SyncResult bindStatus(int value)
	{
		return bindStatus(String.valueOf(value));
	}

	public final SyncResult bindStatus(String value)
	{
		// The current value is compared as text, so an unset status is passed as "-1".
		return WebModelStore.updateStringField(this, MilestoneField.status, value,
			String.valueOf(getStatus()), 5);
	}

	public final void setStatus(int value)
	{
		setStatus(String.valueOf(value));
	}

	public final void setStatus(String value)
	{
		ModelFields.setTextField(this, MilestoneField.status, value,
				5);
	}

	public final int getStatus()
	{
		return ModelFields.getIntField(this, MilestoneField.status, -1);
	}

	public final SyncResult bindDefaultTaskPool(boolean value)
	{
		return WebModelStore.updateBooleanField(this, MilestoneField.defaultTaskPool,
			Boolean.valueOf(value), getDefaultTaskPool());
	}

	public final void setDefaultTaskPool(Boolean value)
	{
		ModelFields.setBooleanField(this, MilestoneField.defaultTaskPool, value);
	}

	public final Boolean getDefaultTaskPool()
	{
		return ModelFields.getBooleanField(this, MilestoneField.defaultTaskPool);
	}

	public final SyncResult bindDefaultTaskWorkingDays(int value)
	{
		return bindDefaultTaskWorkingDays(String.valueOf(value));
	}

	public final SyncResult bindDefaultTaskWorkingDays(String value)
	{
		return WebModelStore.updateStringField(this, MilestoneField.defaultTaskWorkingDays,
			value, String.valueOf(getDefaultTaskWorkingDays()), 5);
	}

	public final void setDefaultTaskWorkingDays(int value)
	{
		setDefaultTaskWorkingDays(String.valueOf(value));
	}

	public final void setDefaultTaskWorkingDays(String value)
	{
		ModelFields.setTextField(this, MilestoneField.defaultTaskWorkingDays, value,
				5);
	}

	public final int getDefaultTaskWorkingDays()
	{
		return ModelFields.getIntField(this, MilestoneField.defaultTaskWorkingDays, -1);
	}
}
