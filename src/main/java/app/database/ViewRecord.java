/*
 * Holds a view id and the id of its model view. ViewRecords sets the model view id to null when
 * the stored data names no model view.
 */
package app.database;

/**
 * A stored view of an element on a diagram: the model view it belongs to ("modelView").
 */
public class ViewRecord
{
    private final String id;
    private final String modelViewId;

    public ViewRecord(String id, String modelViewId)
    {
        this.id = id;
        this.modelViewId = modelViewId;
    }

    public String getId()
    {
        return this.id;
    }

    public String getModelViewId()
    {
        return this.modelViewId;
    }
}
