/*
 * Immutable pair of a chosen column element and the model repository it came from, so later code
 * can resolve the element against the right model.
 */
package app.choices;

import app.datatable.ColumnElement;
import app.model.ModelRepository;

/**
 * An element chosen in a view, with the model repository it belongs to.
 */
public class ElementChoice
{
    private final ColumnElement element;
    private final ModelRepository model;

    public ElementChoice(ColumnElement element, ModelRepository model)
    {
        this.element = element;
        this.model = model;
    }

    public ColumnElement getElement()
    {
        return this.element;
    }

    public ModelRepository getModel()
    {
        return this.model;
    }
}
