/*
 * Reads and writes the two end properties of a relationship end through the generic model-property
 * accessors. It finds the relationship that holds the end by scanning the elements that refer to
 * it. getElement and proxyOf answer only values that are DiagramElements, so any other stored
 * element reads as null. getRelationship accepts a reference only when it comes through the "from"
 * or "to" property of an EndRelationship.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * One end of a relationship ("ConnectorEnd"): the element at that end is kept in the property
 * EndModelElement, and a proxy standing for it elsewhere, if any, in EndModelProxy.
 */
public class RelationEnd extends NamedModelElement implements RelationshipEnd
{
    public RelationEnd(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The element at this end, or null. */
    public DiagramElement getElement()
    {
        MetaModelElement element = getModelPropertyAsMetaModelElement("EndModelElement");
        return element instanceof DiagramElement ? (DiagramElement) element : null;
    }

    public void setElement(DiagramElement element)
    {
        setModelPropertyAsMetaModelElement("EndModelElement", element);
    }

    /** The proxy of the end's element, or null when the end has none. */
    public static ElementProxy proxyOf(RelationEnd end)
    {
        MetaModelElement proxied = end.getModelPropertyAsMetaModelElement("EndModelProxy");
        // A new ElementProxy is built on every call, pairing the proxied element with this end; no
        // instance is kept between calls.
        return proxied instanceof DiagramElement ? new ElementProxy((DiagramElement) proxied, end) : null;
    }

    /** The relationship that holds this end at its from or to side, or null. */
    public EndRelationship getRelationship()
    {
        // A null iterator is treated like an empty one. The first matching reference wins, so if
        // several relationships hold the end, only the first one the iterator yields is answered.
        java.util.Iterator<?> references = referencedByIterator();
        while (references != null && references.hasNext()) {
            Object reference = references.next();
            if (reference instanceof PropertyReferencedBy) {
                PropertyReferencedBy by = (PropertyReferencedBy) reference;
                if (("from".equals(by.getPropertyName()) || "to".equals(by.getPropertyName()))
                        && by.getElement() instanceof EndRelationship) {
                    return (EndRelationship) by.getElement();
                }
            }
        }
        return null;
    }
}
