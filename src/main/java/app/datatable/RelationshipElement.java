/*
 * Keeps the two ends of a directed relationship in the properties "from" and "to" and resolves
 * each end to the model element it stands for. An end may be a RelationEnd, whose EndModelElement
 * is answered, or a DiagramElement, whose getMetaModelElement is answered. Anything else, or null,
 * gives null.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A directed relationship between two model elements (dependency, realization, generalization...):
 * its from and to ends (RelationEnd elements, or the elements themselves) are kept in the
 * properties "from" and "to".
 */
public class RelationshipElement extends NamedModelElement implements Relationship, ConnectorElement, DirectRelationship, EndRelationship
{
    public RelationshipElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The source end, or null. */
    public MetaModelElement getFrom()
    {
        return getModelPropertyAsMetaModelElement("from");
    }

    public void setFrom(MetaModelElement from)
    {
        setModelPropertyAsMetaModelElement("from", from);
    }

    /** The target end, or null. */
    public MetaModelElement getTo()
    {
        return getModelPropertyAsMetaModelElement("to");
    }

    public void setTo(MetaModelElement to)
    {
        setModelPropertyAsMetaModelElement("to", to);
    }

    /** The model element at the source end, or null. */
    public DiagramElement getFromModelElement()
    {
        return endElement(getFrom());
    }

    /** The model element at the target end, or null. */
    public DiagramElement getToModelElement()
    {
        return endElement(getTo());
    }

    /**
     * RelationEnd is tested before DiagramElement, so an end that is a RelationEnd is always
     * resolved through its EndModelElement property.
     */
    private static DiagramElement endElement(MetaModelElement end)
    {
        if (end instanceof RelationEnd) {
            return ((RelationEnd) end).getElement();
        }
        return end instanceof DiagramElement ? ((DiagramElement) end).getMetaModelElement() : null;
    }
}
