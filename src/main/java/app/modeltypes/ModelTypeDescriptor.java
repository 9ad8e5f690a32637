/*
 * Pairs a type name with the property groups that lay out its properties. ModelTypeRegistry builds
 * these descriptors.
 */
package app.modeltypes;

/**
 * A model type known to the application, with the groups its properties are shown in.
 */
public class ModelTypeDescriptor
{
    private final String typeName;

    private final PropertyGroup[] propertyGroups;

    public ModelTypeDescriptor(String typeName, PropertyGroup[] propertyGroups)
    {
        this.typeName = typeName;
        this.propertyGroups = propertyGroups;
    }

    public String getTypeName()
    {
        return this.typeName;
    }

    public PropertyGroup[] getPropertyGroups()
    {
        // The array is returned as stored, so any changes a caller makes to it show up in this
        // descriptor.
        return this.propertyGroups;
    }
}
