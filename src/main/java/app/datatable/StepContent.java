/*
 * Step-content element with one element-valued property, part, which is read back only as a
 * ContentPart.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The content of a step ("EAStepContent"): the part of the model the step produced.
 */
public class StepContent extends NamedModelElement
{
    public StepContent(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public ContentPart getPart()
    {
        // A stored value of another type reads as null instead of failing a cast.
        MetaModelElement part = getModelPropertyAsMetaModelElement("part");
        return part instanceof ContentPart ? (ContentPart) part : null;
    }

    public void setPart(ContentPart part)
    {
        setModelPropertyAsMetaModelElement("part", part);
    }
}
