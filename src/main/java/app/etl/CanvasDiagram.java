/*
 * Adds to a map diagram a lookup of its model, which is kept in the bccModel property.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A canvas diagram (process canvas, quality control canvas...): a map diagram whose shapes are the
 * blocks of a process, exported as a package of its own.
 */
public class CanvasDiagram extends MapDiagram {
    public CanvasDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The canvas's model ("bccModel"), or null; the lookup resolves a stored reference. */
    public app.datatable.BccModel getBccModel(boolean create, ElementLookup lookup) {
        // The property may hold the model itself or only a MetaModelID reference to it.
        app.datatable.MetaModelElement model = getModelPropertyAsMetaModelElement("bccModel");
        if (model instanceof app.datatable.BccModel)
            return (app.datatable.BccModel) model;
        // A stored id is resolved only when a lookup is passed; with no lookup, or when the found
        // element is not a BccModel, the result is null.
        if (model instanceof app.datatable.MetaModelID && lookup != null) {
            app.datatable.DiagramElement found = lookup.find(((app.datatable.MetaModelID) model).getId());
            if (found instanceof app.datatable.BccModel)
                return (app.datatable.BccModel) found;
        }
        return null;
    }
}
