/*
 * Looks a view up in the element records by id, parses its stored property text and keeps only the
 * target id of its modelView reference.
 */
package app.database;

import app.properties.model.PropertyObject;
import app.properties.model.PropertyReference;
import app.properties.PropertyDataParser;

/**
 * The views stored in a project file's latest revision, by id.
 */
public class ViewRecords
{
    private final ElementRecords elements;

    public ViewRecords(ElementRecords elements)
    {
        this.elements = elements;
    }

    /** The view of the id, or null when there is none or its data cannot be read. */
    public ViewRecord findById(String id)
    {
        String data = this.elements.findEntry(id);
        if (data == null)
            return null;
        try {
            PropertyObject properties = PropertyDataParser.parse(data);
            // A view without a modelView reference still yields a record, with a null model view
            // id.
            PropertyReference modelView = (PropertyReference) properties.getReference("modelView");
            return new ViewRecord(id, modelView == null ? null : modelView.getTargetId());
        } catch (app.properties.PropertyDataException e) {
            // Unreadable data gives null, the same result as a missing entry, so callers cannot
            // tell the two apart.
            return null;
        }
    }
}
