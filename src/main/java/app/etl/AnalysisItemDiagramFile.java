/*
 * Stores the diagram's parent model ids and its view mode as model properties named parentIds and
 * viewMode, read and written through the Diagram property accessors.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * An analysis item diagram ("AnalysisItemDiagram"): a STEPS diagram or a sub-diagram of an
 * element.
 */
public class AnalysisItemDiagramFile extends DiagramFile {
    public AnalysisItemDiagramFile(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The ids of the models the diagram belongs to. */
    public String[] getParentIds() {
        return getModelPropertyAsStringArray("parentIds");
    }

    /**
     * Replaces the whole id array, under the same key that getParentIds reads.
     */
    public void setParentIds(String[] ids) {
        setModelPropertyAsStringArray("parentIds", ids);
    }

    /** 0 shows the diagram as a diagram. */
    public void setViewMode(int mode) {
        setModelPropertyAsInt("viewMode", mode);
    }
}
