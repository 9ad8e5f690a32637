/*
 * Answers whether a type name belongs to the meta-model and builds that type's descriptor on
 * demand from the profile's property definitions. Nothing is cached: each find asks ModelManager
 * for the type list and ProfileRegistry for the definitions again, and returns a new descriptor.
 */
package app.modeltypes;

import java.util.Arrays;

import app.ModelManager;
import app.alvotor.PropertyDefinition;
import app.alvotor.PropertyDefinitionSet;
import app.datatable.ProfileRegistry;

/**
 * The model types of the meta-model (ModelManager's), each described by one group holding the
 * properties its profile defines.
 */
public final class ModelTypeRegistry
{
    private static final ModelTypeRegistry instance = new ModelTypeRegistry();

    private ModelTypeRegistry()
    {
    }

    public static ModelTypeRegistry getInstance()
    {
        return instance;
    }

    /** Whether the type is one of the meta-model's. */
    public boolean contains(String typeName)
    {
        // A null name is rejected before the search. The type list is scanned linearly on every
        // call.
        return typeName != null && Arrays.asList(ModelManager.instance.getAllModelTypes()).contains(typeName);
    }

    /** The type's description, or null for a type the meta-model does not know. */
    public ModelTypeDescriptor find(String typeName)
    {
        // The check through contains comes first, so only types of the meta-model reach the
        // profile lookup below.
        if (!contains(typeName)) {
            return null;
        }
        PropertyDefinitionSet set = ProfileRegistry.getInstance().getDefinitionSet(typeName);
        PropertyDefinition[] definitions = set.getProperties();
        PropertyItem[] items = new PropertyItem[definitions.length];
        for (int i = 0; i < definitions.length; i++) {
            items[i] = new PropertyItem(definitions[i].getPropertyName());
        }
        // The single group is named after the type itself. For a type with properties "a" and "b",
        // it holds two items in definition order.
        return new ModelTypeDescriptor(typeName, new PropertyGroup[] { new PropertyGroup(typeName, items) });
    }
}
