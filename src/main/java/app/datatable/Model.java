/*
 * Sets the default name "Model" when built and otherwise keeps the behaviour of NamedModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A model: a named container of elements in the model tree.
 */
public class Model extends NamedModelElement implements ModelContainer {
    public Model(PropertyDefinitionSet definitions) {
        super(definitions);
        setDefaultName("Model");
    }
}
