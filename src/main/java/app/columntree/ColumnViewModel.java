package app.columntree;

import java.util.ArrayList;
import java.util.List;

import app.columns.ColumnDefinition;

/**
 * The columns checked in the column tree, in the order they were checked.
 */
public class ColumnViewModel
{
    private final List<ColumnDefinition> selected = new ArrayList<ColumnDefinition>();

    public boolean isSelected(ColumnDefinition column)
    {
        return this.selected.contains(column);
    }

    /** Checks or unchecks the column; a checked column goes after those checked before. */
    public void setSelected(ColumnDefinition column, boolean select)
    {
        this.selected.remove(column);
        if (select) {
            this.selected.add(column);
        }
    }

    /** The checked columns, in order. */
    public List<ColumnDefinition> getSelected()
    {
        return new ArrayList<ColumnDefinition>(this.selected);
    }

    public void clear()
    {
        this.selected.clear();
    }
}
