/*
 * Routes field reads and writes by property name to PropertyAccess. Text writes pass the editor's
 * document version along, while ensureField writes an empty string through the plain setter.
 */
package app.values;

import app.datatable.DiagramElement;
import app.properties.PropertyAccess;

/**
 * Reads and writes the fields of a web model or of its card by name, as text.
 */
public final class FieldValues
{
    private FieldValues()
    {
    }

    /** The field's text, or null when it is not set. */
    public static String getValue(DiagramElement element, String name)
    {
        return PropertyAccess.getValue(element, name);
    }

    /**
     * Sets the field's text; documentVersion is that of the text's editor, passed on as the other
     * field writers do.
     */
    public static void setValue(DiagramElement element, String name, String value, int documentVersion)
    {
        PropertyAccess.setText(element, name, value, documentVersion);
    }

    /** Gives the element the field, empty, when it has none yet. */
    public static void ensureField(DiagramElement element, String name)
    {
        // Only a field reading null is written; an existing field, even an empty one, is left as
        // it is, so a second call does nothing.
        if (PropertyAccess.getValue(element, name) == null)
            PropertyAccess.setValue(element, name, "");
    }
}
