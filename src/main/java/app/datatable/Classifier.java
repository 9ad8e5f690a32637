/*
 * Reads the "allocatedFrom" and "allocatedTo" reference collections and returns their elements as
 * DiagramElement arrays.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A classifier (class, block) of the model, with the elements allocated to and from it.
 */
public class Classifier extends NamedModelElement
{
    public Classifier(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The elements allocated from this one (its "allocatedFrom" references). */
    public DiagramElement[] getAllocatedFromModels()
    {
        return referenced("allocatedFrom");
    }

    /** The elements allocated to this one (its "allocatedTo" references). */
    public DiagramElement[] getAllocatedToModels()
    {
        return referenced("allocatedTo");
    }

    private DiagramElement[] referenced(String propertyName)
    {
        MetaElementCollection collection = getModelPropertyAsMetaModelElementCollection(propertyName, false);
        // A missing collection gives an empty array, never null, so callers can loop without a
        // check; no collection is created here.
        if (collection == null)
            return new DiagramElement[0];
        MetaModelElement[] elements = collection.toMetaModelElementArray();
        DiagramElement[] result = new DiagramElement[elements.length];
        for (int i = 0; i < elements.length; i++)
            result[i] = (DiagramElement) elements[i];
        return result;
    }
}
