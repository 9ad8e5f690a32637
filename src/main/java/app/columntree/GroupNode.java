package app.columntree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the column tree holding the columns of one group; its user object is the group label.
 */
public class GroupNode extends DefaultMutableTreeNode
{
    private final MeasurementUnit measurementUnit;

    public GroupNode(String category, MeasurementUnit measurementUnit)
    {
        super(category, true);
        this.measurementUnit = measurementUnit;
    }

    public MeasurementUnit getMeasurementUnit()
    {
        return this.measurementUnit;
    }
}
