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
}
