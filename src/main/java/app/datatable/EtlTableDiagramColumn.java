package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A column of an ETL table ("ETLTableDiagramColumn"); a column edited through a data table holds
 * that table as its child.
 */
public class EtlTableDiagramColumn extends NamedModelElement
{
    public EtlTableDiagramColumn(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
