/*
 * Ordered list of project references whose ids are given out in sequence from "1" by add. Adding a
 * file already present returns its existing id, find looks a reference up by id, and getAll
 * returns null instead of an empty array.
 */
package app.reference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The projects a project references, in the order they were added.
 */
public class ProjectReferences
{
    private final List<ProjectReference> references = new ArrayList<ProjectReference>();

    /** Adds a reference to the file and answers its id; the reference to a file already referenced is kept. */
    public String add(File file)
    {
        for (ProjectReference reference : this.references) {
            if (reference.getFile().equals(file))
                return reference.getId();
        }
        // The id is the list size plus one, so the first file gets "1" and the third distinct file
        // gets "3"; this class has no way to remove an entry, so ids stay unique.
        ProjectReference reference = new ProjectReference(String.valueOf(this.references.size() + 1), file);
        this.references.add(reference);
        return reference.getId();
    }

    /** The references, or null when there are none. */
    public ProjectReference[] getAll()
    {
        return this.references.isEmpty() ? null : this.references.toArray(new ProjectReference[this.references.size()]);
    }

    /** The reference of the id, or null. */
    public ProjectReference find(String id)
    {
        for (ProjectReference reference : this.references) {
            if (reference.getId().equals(id))
                return reference;
        }
        return null;
    }
}
