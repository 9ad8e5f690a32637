/*
 * A named model element that reads its template id and its column holder from its model
 * properties. Both getters only read; nothing is written back.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An artifact made from a template, whose columns (its "columnHolder") name the model types it
 * covers.
 */
public class NamedScopeElement extends NamedModelElement
{
    public NamedScopeElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The id of the template the artifact was made from ("templateId"). */
    public String getTemplateId()
    {
        return getModelPropertyAsString("templateId");
    }

    /** The columns and properties the artifact shows, or null. */
    public ColumnHolder getColumnHolder()
    {
        MetaModelElement holder = getModelPropertyAsCompositeMetaModelElement("columnHolder");
        // A missing holder and a holder of another type both give null.
        return holder instanceof ColumnHolder ? (ColumnHolder)holder : null;
    }
}
