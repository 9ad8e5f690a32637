package app.columntree;

import javax.swing.tree.DefaultMutableTreeNode;

import app.columns.ColumnDefinition;
import app.model.ModelRepository;

/**
 * A leaf of the column tree: one column, checked when the view model has it selected.
 */
public class ColumnNode extends DefaultMutableTreeNode
{
    private final ModelRepository model;
    private final boolean userStoryConfigurable;
    private final MeasurementUnit measurementUnit;
    private final ColumnViewModel viewModel;

    public ColumnNode(ColumnDefinition column, ModelRepository model, boolean userStoryConfigurable, MeasurementUnit measurementUnit, ColumnViewModel viewModel)
    {
        super(column, false);
        this.model = model;
        this.userStoryConfigurable = userStoryConfigurable;
        this.measurementUnit = measurementUnit;
        this.viewModel = viewModel;
    }

    public ColumnDefinition getColumn()
    {
        return (ColumnDefinition) getUserObject();
    }

    public boolean isChecked()
    {
        return this.viewModel != null && this.viewModel.isSelected(getColumn());
    }

    /** Checks the column when unchecked and the other way round. */
    public void toggle()
    {
        if (this.viewModel != null) {
            this.viewModel.setSelected(getColumn(), !isChecked());
        }
    }

    @Override
    public String toString()
    {
        return getColumn().getDefaultTitle();
    }
}
