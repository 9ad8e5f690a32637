/*
 * Wraps a DiagramElement and exposes its id, model type, nickname and stored properties as
 * ProxyAttribute values. getAttribute picks the attribute's form in a fixed order: the name
 * property first, then only names the model element declares, then element-valued properties as
 * nested proxies, and finally the raw property value.
 */
package app.proxy;

import java.util.Arrays;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;
import app.datatable.ModelElement;

/**
 * A light stand-in for a model element: its id, type and nickname, and its stored properties as
 * attributes.
 */
public class ElementProxy
{
    private final DiagramElement element;

    public ElementProxy(DiagramElement element)
    {
        this.element = element;
    }

    /** The element the proxy stands for. */
    public DiagramElement getElement()
    {
        return element;
    }

    public String getId()
    {
        return element.getId();
    }

    public String getType()
    {
        return element.getModelType();
    }

    public String getNickname()
    {
        return element.getNickname();
    }

    /** The attribute of the name, or null when the element does not store that property. */
    public ProxyAttribute getAttribute(String name)
    {
        // The name property is answered for any element, even one that is not a ModelElement, and
        // a null name gives no attribute.
        if (ModelElement.nameProperty.equals(name))
            return element.getName() == null ? null : new ProxyAttribute(element.getName());
        if (!(element instanceof ModelElement) || !Arrays.asList(((ModelElement) element).getPropertyNames()).contains(name))
            return null;
        MetaModelElement reference = element.getModelPropertyAsMetaModelElement(name);
        // A property that holds a DiagramElement becomes a nested proxy, which
        // ProxyAttribute.getReference can turn into an id and type.
        if (reference instanceof DiagramElement)
            return new ProxyAttribute(new ElementProxy((DiagramElement) reference));
        Object value = element.getModelPropertyByName(name).getValue();
        return new ProxyAttribute(value);
    }
}
