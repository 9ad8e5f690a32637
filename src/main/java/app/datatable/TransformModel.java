/*
 * Prepares a transformation setting for a run by keeping only its enabled class mappings, fixed
 * when the model is built. Relation mappings are read from the setting on each call instead.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.List;

/**
 * A transformation setting made ready to run: its enabled class mappings and its relationship
 * mappings.
 */
public class TransformModel
{
    private final TransformSetting setting;
    private final ClassMapping[] classMappings;

    public TransformModel(TransformSetting setting)
    {
        this.setting = setting;
        // Filtering happens only here, so mappings that are enabled, disabled or added later are
        // not seen by getClassMappings.
        List<ClassMapping> enabled = new ArrayList<ClassMapping>();
        for (ClassMapping mapping : setting.getClassMappings()) {
            if (mapping.isEnabled())
                enabled.add(mapping);
        }
        this.classMappings = enabled.toArray(new ClassMapping[enabled.size()]);
    }

    public TransformSetting getSetting()
    {
        return setting;
    }

    public ClassMapping[] getClassMappings()
    {
        // Returns the same array on every call.
        return classMappings;
    }

    public RelationMapping[] getRelationMappings()
    {
        return setting.getRelationMappings();
    }
}
