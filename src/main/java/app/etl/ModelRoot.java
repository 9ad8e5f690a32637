/*
 * Pairs a model element with the index of the data model it roots; both are fixed at construction.
 */
package app.etl;

import app.datatable.DiagramElement;

/**
 * The root of one data model of a conversion: the element (a model or package) its elements
 * are under, and the index of its data model (0 conceptual, 1 logical, 2 physical).
 */
public class ModelRoot {
    private final DiagramElement element;
    /**
     * Kept as given; nothing here checks that it lies between 0 and 2.
     */
    private final int modelIndex;

    public ModelRoot(DiagramElement element, int modelIndex) {
        this.element = element;
        this.modelIndex = modelIndex;
    }

    public DiagramElement getElement() {
        return element;
    }

    public int getModelIndex() {
        return modelIndex;
    }
}
