/*
 * Sets up a TableColumn from a property descriptor: the label as header, the name as identifier,
 * and the width scaled through DisplayScale.
 */
package app.view;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import app.properties.PropertyDescriptor;
import app.support.DisplayScale;

/**
 * The table column of one grid property: headed by its label, as wide as the property keeps
 * (scaled); the name column sorts first.
 */
public class ColumnInfo extends TableColumn
{
    private final PropertyDescriptor property;

    public ColumnInfo(PropertyDescriptor property, int modelIndex, JTable table, ColumnSet columns, boolean nameColumn)
    {
        super(modelIndex);
        this.property = property;
        setHeaderValue(property.getLabel());
        // With the name as identifier, JTable.getColumn can find the column by property name.
        setIdentifier(property.getName());
        // A width of zero or less keeps TableColumn's default preferred width.
        if (property.getWidth() > 0) {
            setPreferredWidth(DisplayScale.getInstance().scale(property.getWidth()));
        }
    }

    public PropertyDescriptor getProperty()
    {
        return this.property;
    }
}
