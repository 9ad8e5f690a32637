/*
 * Adds one write-only link to OutputEntry: setSource stores the data source element in the
 * "source" model property, and no getter is defined here.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An output of a work item that hands on a data source ("source").
 */
public class WorkItemOutput extends OutputEntry
{
    public WorkItemOutput(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public void setSource(DataSourceElement source)
    {
        setModelPropertyAsMetaModelElement("source", source);
    }
}
