/*
 * Holds the settings of one grid diagram column as model properties: the property it shows, its
 * kind and a value. getKind turns the stored integer into an ElementType for ColumnDefinition
 * users. A column made outside a project can be attached to one through
 * r_setModelRepositoryWithoutCheck.
 */
package v.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.ModelElement;
import app.model.ModelRepository;
import app.spec.ElementType;
import v.column.ColumnDefinition;

/**
 * A column of a grid diagram ("GridDiagramColumn"): the property it shows, whether that is a
 * property of the row's type (kind 0) or a custom property (kind 1), and the value it holds.
 */
public class GridDiagramColumn extends ModelElement implements ColumnDefinition
{
    public GridDiagramColumn(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public String getPropertyName()
    {
        return getModelPropertyAsString("propertyName");
    }

    public void setPropertyName(String propertyName)
    {
        setModelPropertyAsString("propertyName", propertyName);
    }

    /** Property for kind 0, CustomProperty for kind 1. */
    public ElementType getKind()
    {
        // Only a stored 1 gives CustomProperty; any other value, such as 0 or 2, reads as
        // Property.
        return getModelPropertyAsInt("kind") == 1 ? ElementType.CustomProperty : ElementType.Property;
    }

    public void setKind(int kind)
    {
        setModelPropertyAsInt("kind", kind);
    }

    public String getValue()
    {
        return getModelPropertyAsString("value");
    }

    public void setValue(String value)
    {
        setModelPropertyAsString("value", value);
    }

    /** Gives a column made outside the project the project, without registering it there. */
    public void r_setModelRepositoryWithoutCheck(ModelRepository repository)
    {
        // Delegates to the inherited r_setModelRepository, making it callable from outside the
        // class hierarchy.
        r_setModelRepository(repository);
    }
}
