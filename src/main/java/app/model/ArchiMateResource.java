/*
 * ModelRepository creates this element class for model type "ArchiMateResource". It hands its
 * definitions to NamedModelElement unchanged.
 */
package app.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.NamedModelElement;

/**
 * An ArchiMate resource element (model type "ArchiMateResource").
 */
public class ArchiMateResource extends NamedModelElement
{
    public ArchiMateResource(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
