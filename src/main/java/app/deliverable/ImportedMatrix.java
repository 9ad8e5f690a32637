/*
 * Pairs an id with a name, both stored as given; a step refers to its matrix by holding this
 * object.
 */
package app.deliverable;

/**
 * A matrix (section) of an imported deliverable: its id and name.
 */
public class ImportedMatrix
{
    private final String id;

    private final String name;

    public ImportedMatrix(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public String getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }
}
