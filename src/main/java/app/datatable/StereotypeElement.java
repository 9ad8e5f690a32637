/*
 * Stereotype element that also serves as a column profile. Its base type is a text property, and
 * its root is the composite tagged-value container, so code holding a ColumnProfile reaches the
 * declared definitions through getRoot.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A stereotype (model type "Stereotype"): the base type it applies to and the container of the
 * tagged value definitions it declares. As a column profile its root is that container.
 */
public class StereotypeElement extends NamedModelElement implements ColumnProfile
{
    public StereotypeElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The model type the stereotype applies to. */
    public String getBaseType()
    {
        return getModelPropertyAsString("baseType");
    }

    /** The container of the tagged value definitions, or null when there is none. */
    public TaggedValueContainer getTaggedValues()
    {
        // A composite value that is not a TaggedValueContainer throws ClassCastException here.
        return (TaggedValueContainer) getModelPropertyAsCompositeMetaModelElement("taggedValues");
    }

    /** The container of the tagged value definitions. */
    public DiagramElement getRoot()
    {
        return getTaggedValues();
    }
}
