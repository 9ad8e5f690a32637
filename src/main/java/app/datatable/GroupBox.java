/*
 * Named model element for a group box. tryGetProject hands back the repository it sits in, read
 * straight from the element, so callers need no separate lookup.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A group box drawn around elements on a diagram; one without a parent is placed through its views.
 */
public class GroupBox extends NamedModelElement
{
    public GroupBox(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The project the group box is in, or null when it is in none. */
    public app.model.ModelRepository tryGetProject()
    {
        return getModelRepository();
    }
}
