/*
 * Typed list of an owner's children of model type "EAFileLink", each read as a FileLink.
 */
package app.datatable;

/**
 * The EAFileLink children of an element.
 */
public class FileLinkList extends TypedElementList<FileLink>
{
    public FileLinkList(DiagramElement owner)
    {
        super(owner, "EAFileLink", FileLink.class);
    }
}
