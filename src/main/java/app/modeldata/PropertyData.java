/*
 * Reads one named property of a diagram element in three ways: as text, as a single element and as
 * an element collection. Nothing is cached, so every getter asks the owner again and sees later
 * changes to the element. ElementData calls isSet to decide whether to hand the property out at
 * all.
 */
package app.modeldata;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelElement;

/**
 * One property of an element's stored data: text, an element (with its address), or elements.
 */
public class PropertyData
{
    private final DiagramElement owner;

    private final String name;

    public PropertyData(DiagramElement owner, String name)
    {
        this.owner = owner;
        this.name = name;
    }

    public boolean isSet()
    {
        // The property counts as set when any of the three readings gives a value. The checks stop
        // at the first one that does.
        return getText() != null || element() != null || collection() != null;
    }

    public String getText()
    {
        return this.owner.getModelPropertyAsString(this.name);
    }

    /** The address of the element held; a text value is read as an address. */
    public ElementAddress getAddress()
    {
        // A held element takes precedence over text, so its id is parsed as the address. Otherwise
        // the text itself, such as "p1|Model/Table", is split by ElementAddress.
        DiagramElement element = element();
        if (element != null) {
            return new ElementAddress(element.getId());
        }
        String text = getText();
        return text == null ? null : new ElementAddress(text);
    }

    /** The data of the element held, or null. */
    public ElementData getElement()
    {
        DiagramElement element = element();
        return element == null ? null : new ElementData(element);
    }

    /** The data of the elements held, or null. */
    public ElementData[] getElements()
    {
        MetaElementCollection items = collection();
        if (items == null) {
            return null;
        }
        // Each collection item gets its own ElementData, in the collection's order. An empty
        // collection gives an empty array, not null.
        DiagramElement[] elements = items.toMetaModelElementArray();
        ElementData[] data = new ElementData[elements.length];
        for (int i = 0; i < elements.length; i++) {
            data[i] = new ElementData(elements[i]);
        }
        return data;
    }

    private DiagramElement element()
    {
        MetaModelElement element = this.owner.getModelPropertyAsMetaModelElement(this.name);
        // A value of any other MetaModelElement type is treated as no element.
        return element instanceof DiagramElement ? (DiagramElement) element : null;
    }

    private MetaElementCollection collection()
    {
        return this.owner.getModelPropertyAsMetaModelElementCollection(this.name, false);
    }
}
