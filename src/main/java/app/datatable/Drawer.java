/*
 * A drawer element whose file links are reached through a FileLinkList wrapper.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A drawer of a documentation cabinet ("DocumentationCabinetDrawer").
 */
public class Drawer extends NamedModelElement
{
    public Drawer(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The file links of the drawer. */
    public FileLinkList getFileLinks(boolean create)
    {
        // Builds a new FileLinkList over this drawer on each call.
        return new FileLinkList(this);
    }
}
