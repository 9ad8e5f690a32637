/*
 * Link element whose kind and path are plain model properties. The path is read and written under
 * the same "path" key.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A link from a documentation drawer to a file ("EAFileLink"): kind 0 a file on disk, by its path.
 */
public class FileLink extends NamedModelElement
{
    public FileLink(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public int getKind()
    {
        // Kind 0 marks a file on disk, found by getPath.
        return getModelPropertyAsInt("kind");
    }

    public String getPath()
    {
        return getModelPropertyAsString("path");
    }

    public void setPath(String path)
    {
        setModelPropertyAsString("path", path);
    }
}
