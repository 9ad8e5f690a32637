/*
 * Static helpers that read and write two element properties through PropertyAccess, under the
 * names held by the public constants. setDescription writes only the HTML property, so a caller
 * that changes it must also call setConvertedDescription to keep the plain-text form in step.
 */
package app.description;

import app.datatable.DiagramElement;
import app.properties.PropertyAccess;

/**
 * The description of an element (HTML, property "description") and its plain-text form (property
 * "briefDescription").
 */
public final class Descriptions
{
    public static final String descriptionProperty = "description";
    public static final String convertedProperty = "briefDescription";

    private Descriptions()
    {
    }

    public static String getDescription(DiagramElement element)
    {
        return PropertyAccess.getValue(element, descriptionProperty);
    }

    public static void setDescription(DiagramElement element, String description)
    {
        PropertyAccess.setValue(element, descriptionProperty, description);
    }

    /** Sets the plain-text form of the description. */
    public static void setConvertedDescription(DiagramElement element, String text)
    {
        PropertyAccess.setValue(element, convertedProperty, text);
    }
}
