/*
 * Reads a property holding either a model element or a text; the two is-methods tell which getter
 * to trust.
 */
package app.datatable;

/**
 * A property whose value is either an element or a text.
 */
public interface ElementValueProperty
{
    /** The element referred to, or null. */
    DiagramElement getMetaModelElementValue();

    /** The text held, or null. */
    String getTextValue();

    boolean isMetaModelElement();

    boolean isText();
}
