/*
 * Stores name and kind exactly as given; kind is a free string that is not checked against the
 * listed kinds, and null is accepted for either.
 */
package app.deliverable;

/**
 * An artifact a step of an imported deliverable produces: its name and kind ("text", "file",
 * "folder", "diagram"...).
 */
public class ImportedArtifact
{
    private final String name;

    private final String kind;

    public ImportedArtifact(String name, String kind)
    {
        this.name = name;
        this.kind = kind;
    }

    public String getName()
    {
        return this.name;
    }

    public String getKind()
    {
        return this.kind;
    }
}
