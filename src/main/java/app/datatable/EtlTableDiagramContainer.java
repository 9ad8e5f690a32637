/*
 * Named model element that groups a project's ETL table diagrams, built only from its property
 * definitions.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The element that holds a project's ETL table diagrams ("ETLTableDiagramContainer").
 */
public class EtlTableDiagramContainer extends NamedModelElement
{
    public EtlTableDiagramContainer(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
