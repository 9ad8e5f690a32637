/*
 * Pairs a field accessor with the TaskStage it belongs to. Reads and writes go straight to the
 * accessor, while getElement reports the stage.
 */
package app.datatable;

import app.etl.FieldAccessor;
import app.etl.FieldValue;

class StageBinding
	implements ElementBinding
{
	private FieldAccessor target;
	private TaskStage stage;

	StageBinding(FieldAccessor target, TaskStage stage)
	{
		this.target = target;
		this.stage = stage;
	}

	@Override
	public FieldValue getValue()
	{
		return target.getValue();
	}

	@Override
	public void setValue(FieldValue value)
	{
		target.setValue(value);
	}

	@Override
	public DiagramElement getElement()
	{
		return stage;
	}
}
