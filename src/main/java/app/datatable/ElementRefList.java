/*
 * Fixes TypedElementList to EAWorkItem children typed as ElementRef.
 */
package app.datatable;

/**
 * The EAWorkItem children of an element.
 */
public class ElementRefList extends TypedElementList<ElementRef>
{
    public ElementRefList(DiagramElement owner)
    {
        super(owner, "EAWorkItem", ElementRef.class);
    }
}
