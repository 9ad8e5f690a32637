/*
 * Immutable pair of a model view's id and its stored data.
 */
package app.database;

/**
 * A stored model view (a diagram's view of the model) with its stored data.
 */
public class ModelViewRecord
{
    /**
     * The id the view was looked up by.
     */
    private final String id;
    /**
     * The stored entry text, as read from the newest revision.
     */
    private final String data;

    public ModelViewRecord(String id, String data)
    {
        this.id = id;
        this.data = data;
    }

    public String getId()
    {
        return this.id;
    }

    public String getData()
    {
        return this.data;
    }
}
