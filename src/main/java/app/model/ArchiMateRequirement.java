/*
 * ModelRepository creates this element class for model type "ArchiMateRequirement". It hands its
 * property definitions to NamedModelElement unchanged.
 */
package app.model;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.NamedModelElement;

/**
 * An ArchiMate requirement element (model type "ArchiMateRequirement").
 */
public class ArchiMateRequirement extends NamedModelElement
{
    public ArchiMateRequirement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
