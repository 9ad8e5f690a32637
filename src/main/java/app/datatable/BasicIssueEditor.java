/*
 * Exposes a release element to the web model layer. It reports its label and its field specs from
 * IssueSystemField, and a numeric position kept as text in the webmodelId field. It also checks
 * the names and descriptions entered for it.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.i18n.Messages;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.ValidationResult;
import app.welbevia.WebModel;

/**
 * A release of the agile model (model type Release).
 */
public class BasicIssueEditor extends TeamModelElement
	implements WebModel
{
	public BasicIssueEditor(PropertyDefinitionSet pSet)
	{
		super(pSet);
	}

	@Override
	public String getLabel()
	{
		return "Release";
	}

	@Override
	public final int getPosition()
	{
		// An unset id reads as -1: no position yet.
		return ModelFields.getIntField(this, IssueSystemField.webmodelId, -1);
	}

	@Override
	public final String getAlias()
	{
		// The alias is the position as decimal text, so position 7 gives "7", while an unset
		// position (-1) gives null.
		int alias = getPosition();
		return (alias == -1) ? null : String.valueOf(alias);
	}

	@Override
	public void setPosition(int newPosition)
	{
		// The position is written as text to the same field that getPosition reads back as an int.
		ModelFields.setTextField(this, IssueSystemField.webmodelId, String.valueOf(newPosition), 5);
	}

	@Override
	public FieldSpec[] getFields()
	{
		return IssueSystemField.values();
	}

	/** A name must hold some text and fit the 255 characters of the project file's name column. */
	public ValidationResult validateName(String value)
	{
		if (value == null || value.trim().length() == 0) {
			return ValidationResult.error(Messages.get("The name cannot be empty."));
		}
		if (value.length() > 255) {
			return ValidationResult.error(Messages.get("The name is longer than 255 characters."));
		}
		return ValidationResult.ok();
	}

	/** Any description is accepted, also none. */
	public ValidationResult validateDescription(String value)
	{
		return ValidationResult.ok();
	}
}
