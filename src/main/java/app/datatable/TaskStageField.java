/*
 * Lists the fields of a TaskStage as FieldSpec constants, each wrapping one FieldDefinition whose
 * parts the FieldSpec getters return. TaskStage.getFields returns values(), so this order is what
 * callers see.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

public enum TaskStageField
	implements FieldSpec
{
	/**
	 * The parent link is typed by the built-in TmTask filter, and it is the only constant here
	 * marked with asReadOnly.
	 */
	parent(new FieldDefinition("parent", FieldType.Parent).
		withReferenceTypes(ModelFilter.ofBuiltIn("TmTask")).asReadOnly()),
	modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),
	subject(new FieldDefinition("subject", FieldType.String)),
	briefDescription(new FieldDefinition("briefDescription", "description", FieldType.String)),
	effort(new FieldDefinition("effort", FieldType.Integer)),
	dueDate(new FieldDefinition("dueDate", FieldType.Date)),
	completed(new FieldDefinition("completed", FieldType.Boolean)),
	/**
	 * The built-in Member filter restricts assignees, which matches the Member check in
	 * TaskStage.getAssignTo.
	 */
	assignTo(new FieldDefinition("assignTo", FieldType.ElementRef).
		withReferenceTypes(ModelFilter.ofBuiltIn("Member")));

	private final FieldDefinition definition;

	private TaskStageField(FieldDefinition definition)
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
