/*
 * Splits an element address at its first '|' into a project id and a path, and compares addresses
 * by their rebuilt text. equals and hashCode both go through toString, so two addresses are equal
 * exactly when their texts match.
 */
package app.modeldata;

/**
 * The address of an element, possibly in another project: "projectId|path", or a plain path for
 * an element of the current project.
 */
public class ElementAddress
{
    private final String projectId;

    private final String path;

    public ElementAddress(String address)
    {
        // Only the first bar splits: "p|a|b" gives project "p" and path "a|b". A null address
        // gives a null project and a null path.
        int separator = address == null ? -1 : address.indexOf('|');
        this.projectId = separator < 0 ? null : address.substring(0, separator);
        this.path = separator < 0 ? address : address.substring(separator + 1);
    }

    /** The project of the element, or null for the current project. */
    public String getProjectId()
    {
        return this.projectId;
    }

    public String getPath()
    {
        return this.path;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof ElementAddress && toString().equals(other.toString());
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    @Override
    public String toString()
    {
        // Rebuilds the text so that "p|x" comes back unchanged, and a plain path comes back as
        // itself.
        return this.projectId == null ? String.valueOf(this.path) : this.projectId + "|" + this.path;
    }
}
