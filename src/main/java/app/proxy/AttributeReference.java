/*
 * Immutable pair of an id and a model type, produced by ProxyAttribute.getReference and matched by
 * ProxyResolver.resolveReference, where a null type matches any element.
 */
package app.proxy;

/**
 * A reference held by an attribute: the id and the model type of the element referred to.
 */
public class AttributeReference
{
    private final String id;
    private final String type;

    public AttributeReference(String id, String type)
    {
        this.id = id;
        this.type = type;
    }

    public String getId()
    {
        return id;
    }

    public String getType()
    {
        return type;
    }
}
