/*
 * Keeps a user story diagram's font size in a public field that is filled from the fontSize
 * property when the diagram loads.
 */
package app.datatable;

import java.io.IOException;

import app.alvotor.PropertyDefinitionSet;
import app.loading.ModelLoadException;
import app.persistence.LoadCache;
import app.storage.PropertyDataSet;

/**
 * The diagram of a user story (model type "UserStoryDiagram"), a child of the story. Its font
 * size (property "fontSize", 12 when not set) is the size its editors draw the story's text in.
 */
public class UserStoryDiagram extends Diagram
{
    /** The font size of the story's text. */
    public int fontSize = 12;

    public UserStoryDiagram(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    @Override
    public void r_loadAll(PropertyDataSet pds, LoadCache cache) throws IOException, ModelLoadException
    {
        super.r_loadAll(pds, cache);
        int size = getModelPropertyAsInt("fontSize");
        // Read only after super.r_loadAll has filled the properties. A stored 0 or negative value
        // becomes 12, while 14 stays 14; the field is set only here and by its initializer.
        this.fontSize = size > 0 ? size : 12;
    }
}
