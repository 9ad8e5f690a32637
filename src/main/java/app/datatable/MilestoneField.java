/*
 * Lists the fields of a Milestone as FieldSpec constants. Each constant wraps one FieldDefinition,
 * and every FieldSpec getter returns the matching part of it. Milestone.getFields returns
 * values(), so declaration order is the order callers see.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

public enum MilestoneField
	implements FieldSpec
{
	webmodelId(new FieldDefinition("webmodelId", "milestoneId", FieldType.Internal)),
	modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),
	name(new FieldDefinition("name", FieldType.Name)),
	description(new FieldDefinition("description", FieldType.Description)),
	status(new FieldDefinition("status", FieldType.Integer)),
	/**
	 * This is the only constant here with reference types, and the built-in TmTaskPool filter
	 * limits what it may point to.
	 */
	defaultTaskPool(new FieldDefinition("defaultTaskPool", "defaultMilestone",
		FieldType.ElementRef).withReferenceTypes(ModelFilter.ofBuiltIn("TmTaskPool"))),
	defaultTaskWorkingDays(new FieldDefinition("defaultTaskWorkingDays", FieldType.Integer));

	/**
	 * Set once per constant and read by all the FieldSpec getters below.
	 */
	private final FieldDefinition definition;

	private MilestoneField(FieldDefinition definition)
	{
		this.definition = definition;
	}

	@Override
	public String getName()
	{
		return definition.name;
	}

	@Override
	public String getColumnName()
	{
		return definition.columnName;
	}

	@Override
	public FieldType getType()
	{
		return definition.type;
	}

	@Override
	public ModelFilter[] getReferenceTypes()
	{
		return definition.referenceTypes;
	}

	@Override
	public boolean isReadOnly()
	{
		return definition.readOnly;
	}
}
