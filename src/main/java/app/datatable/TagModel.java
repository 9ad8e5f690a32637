/*
 * Tag element shown as a web model. Its position is stored as text in TagField.webmodelId and
 * reads back as -1 when unset. Its alias is that number as text, or null for -1, and TagField is
 * its field set.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.elements.TagField;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.WebModel;

/**
 * Tag web model (model type Tag), with TagField as its field set: what a user story's tags refer
 * to. Its position is kept in the webmodelId field.
 */
public class TagModel extends TeamModelElement
	implements WebModel
{
	public TagModel(PropertyDefinitionSet pSet)
	{
		super(pSet);
	}

	@Override
	public String getLabel()
	{
		return "Tag";
	}

	@Override
	public final int getPosition()
	{
		return ModelFields.getIntField(this, TagField.webmodelId, -1);
	}

	@Override
	public final String getAlias()
	{
		int alias = getPosition();
		return (alias == -1) ? null : String.valueOf(alias);
	}

	@Override
	public void setPosition(int newPosition)
	{
		// The position is written as text, so 12 is stored as "12" and read back as 12 by
		// getIntField.
		ModelFields.setTextField(this, TagField.webmodelId, String.valueOf(newPosition), 5);
	}

	@Override
	public FieldSpec[] getFields()
	{
		return TagField.values();
	}
}
