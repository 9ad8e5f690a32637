/*
 * Decides for each type-list entry whether to drop it: a type is dropped when the model manager
 * reports it as a relationship type or lists it among all diagram types.
 */
package app.excel;

import app.ModelManager;

/**
 * Leaves out of a scope's type choices the types that are no models of their own: relationships
 * and diagrams.
 */
public class ExclusionFilter
{
    /**
     * Whether the entry is left out.
     *
     * @param item the entry
     * @return true for a relationship or diagram type
     */
    public boolean matches(ElementItem item)
    {
        String type = item.filter.getModelType();
        // An entry whose filter has no model type is never left out.
        return type != null && (ModelManager.instance.isRelationshipModelType(type)
            || java.util.Arrays.asList(ModelManager.instance.getAllDiagramTypes()).contains(type));
    }
}
