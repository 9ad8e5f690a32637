/*
 * Looks up model views through ElementRecords, reusing its newest-revision entry query instead of
 * a query of its own.
 */
package app.database;

/**
 * The model views stored in a project file's latest revision, by id.
 */
public class ModelViewRecords
{
    private final ElementRecords elements;

    public ModelViewRecords(ElementRecords elements)
    {
        this.elements = elements;
    }

    public ModelViewRecord findById(String id)
    {
        String data = this.elements.findEntry(id);
        // An id with no entry in the newest revision gives null, not a record with empty data.
        return data == null ? null : new ModelViewRecord(id, data);
    }
}
