/*
 * A model entry built from a property definition set, adding nothing of its own to Model.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A business model entry: a model of the project that a process can be opened from.
 */
public class ModelEntry extends Model
{
    public ModelEntry(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
