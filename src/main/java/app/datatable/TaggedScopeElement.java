/*
 * Template-based scope element that lists the types it covers in two string-array properties, one
 * for built-in model types and one for generic ones.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An artifact made from a template that names the model types it covers.
 */
public class TaggedScopeElement extends NamedScopeElement
{
    public TaggedScopeElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The built-in model types covered ("builtInTypes"). */
    public String[] getBuiltInTypes()
    {
        return getModelPropertyAsStringArray("builtInTypes");
    }

    /** The generic model types covered ("genericModelTypes"). */
    public String[] getGenericModelTypes()
    {
        return getModelPropertyAsStringArray("genericModelTypes");
    }
}
