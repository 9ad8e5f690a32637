/*
 * Static helpers over DiagramElement's model-property methods. Scalar values go through the string
 * accessors, so booleans and timestamps are stored in their text form, and references go through
 * the meta-model element accessors, either as a single element or as a collection.
 */
package app.properties;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaElementCollectionImpl;
import app.datatable.MetaModelElement;

/**
 * Reads and writes an element's named properties: values as text, references as elements.
 */
public class PropertyAccess
{
    /** The property as text, or null when it is not set. */
    public static String getValue(DiagramElement element, String name)
    {
        return element.getModelPropertyAsString(name);
    }

    public static void setValue(DiagramElement element, String name, String value)
    {
        element.setModelPropertyAsString(name, value);
    }

    /** Sets a text; the document version is that of the text's editor and not stored. */
    public static void setText(DiagramElement element, String name, String value, int documentVersion)
    {
        setValue(element, name, value);
    }

    public static void removeValue(DiagramElement element, String name)
    {
        // Removing a value is done by setting its text to null.
        element.setModelPropertyAsString(name, null);
    }

    /** "true" or "false"; null removes the property. */
    public static void setBoolean(DiagramElement element, String name, Boolean value)
    {
        // Boolean.TRUE is stored as "true"; null reaches setValue as null and so removes the
        // property, like removeValue.
        setValue(element, name, value == null ? null : value.toString());
    }

    /** Stores epoch milliseconds as text. */
    public static void setTimestamp(DiagramElement element, String name, long millis)
    {
        // Example: 1000 is stored as "1000", with no time zone or date format applied.
        setValue(element, name, String.valueOf(millis));
    }

    public static DiagramElement getReference(DiagramElement element, String name)
    {
        MetaModelElement value = element.getModelPropertyAsMetaModelElement(name);
        // A referenced meta-model element that is not a DiagramElement reads as null, the same as
        // no reference.
        return value instanceof DiagramElement ? (DiagramElement) value : null;
    }

    public static void setReference(DiagramElement element, String name, DiagramElement reference)
    {
        element.setModelPropertyAsMetaModelElement(name, reference);
    }

    /** The referenced elements; empty when none are set. */
    public static DiagramElement[] getReferences(DiagramElement element, String name)
    {
        MetaElementCollection coll = element.getModelPropertyAsMetaModelElementCollection(name, false);
        // When the collection getter returns null, an empty array is returned instead of null.
        if (coll == null)
            return new DiagramElement[0];
        MetaModelElement[] elements = coll.toMetaModelElementArray();
        DiagramElement[] result = new DiagramElement[elements.length];
        for (int i = 0; i < elements.length; i++)
            result[i] = (DiagramElement) elements[i];
        return result;
    }

    /** Replaces the references; null removes them. */
    public static void setReferences(DiagramElement element, String name, DiagramElement[] references)
    {
        MetaElementCollectionImpl coll = null;
        // A null array leaves coll null, which clears the property; an empty array stores an empty
        // collection instead.
        if (references != null) {
            coll = new MetaElementCollectionImpl();
            for (DiagramElement reference : references)
                coll.addMetaModelElement(reference);
        }
        element.setModelPropertyAsMetaModelElementCollection(name, coll);
    }
}
