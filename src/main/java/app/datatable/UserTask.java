/*
 * A task model implementing SyncWebModel whose position, status and release are held in model
 * fields read and written through ModelFields. The update methods send changes through
 * WebModelStore, passing the current value as the previous one, and return a SyncResult. The
 * position stored in webmodelId also serves as the alias, and the field list comes from
 * ModelField.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.support.ErrorLogger;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.SyncResult;
import app.welbevia.ModelField;
import app.welbevia.SyncWebModel;
import app.welbevia.WebModelStore;

public class UserTask extends UserTaskBase implements SyncWebModel
{
	public UserTask(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}

	public boolean isReferencedBy(UserStory us)
	{
		// A null story never counts as a referrer; otherwise ElementMatcher compares this task's
		// parent with the story's element.
		if (us == null)
			return false;

		return ElementMatcher.matches(this.getParent(), us.getElement());
	}

	@Override
	public String getLabel()
	{
		return "ScCard";
	}

	/**
	 * @return position (-1 if not set)
	 */
	@Override
	public final int getPosition()
	{
		// The -1 fallback is the same value that getAlias maps to null.
		return ModelFields.getIntField(this, ModelField.webmodelId, -1);
	}

    @Override
    public final String getAlias()
    {
        int position = getPosition();
        // Example: position 42 gives alias "42", while position -1 gives null rather than "-1".
        return position == -1 ? null : String.valueOf(position);
    }

    @Override
    public void setPosition(int position)
    {
        // Stores the number as text in webmodelId; getPosition reads it back as an int.
        ModelFields.setTextField(this, ModelField.webmodelId, String.valueOf(position), 5);
    }

	@Override
	public FieldSpec[] getFields()
	{
		return ModelField.values();
	}

	public final SyncResult updateName(String newValue)
	{
        return WebModelStore.updateName(this, newValue);
	}

	public final SyncResult updateDescription(String newValue)
	{
        return WebModelStore.updateDescription(this, newValue);
	}

	public final SyncResult updateStatus(int newValue)
	{
		return updateStatus(String.valueOf(newValue));
	}

	public final SyncResult updateStatus(String newValue)
	{
        // Both status overloads end here: the new value arrives as text and the current status,
        // converted to text, is passed as the previous value.
        return WebModelStore.updateStringField(this, ModelField.status, newValue, String.valueOf(getStatus()), 5);
	}

	public final void setStatus(int newValue)
	{
		setStatus(String.valueOf(newValue));
	}

	public final void setStatus(String alias)
	{
		ModelFields.setTextField(this, ModelField.status, alias, 5);
	}

    public final int getStatus()
    {
    	// Returns -1 when the field holds no int value, and updateStatus then passes "-1" as the
    	// previous value.
    	return ModelFields.getIntField(this, ModelField.status, -1);
    }

	public final SyncResult updateRelease(BasicIssueEditor newValue)
	{
        // Passes getRelease(), which may be null, as the previous value.
        return WebModelStore.updateWebModelField(this, ModelField.release, newValue, getRelease());
	}

    public final void setRelease(BasicIssueEditor release)
    {
        ModelFields.setReference(this, ModelField.release, release);
    }

    public final BasicIssueEditor getRelease()
    {
    	// A reference of any other type is logged and treated as missing, so callers only ever
    	// receive null or a BasicIssueEditor.
    	DiagramElement value = ModelFields.getReference(this, ModelField.release);
    	if (value == null)
    		return null;

    	if (value instanceof BasicIssueEditor)
    		return (BasicIssueEditor) value;

		ErrorLogger.log("Unexpected value \"" + value + "\" specified in UserTask.release.");
		return null;
    }
}
