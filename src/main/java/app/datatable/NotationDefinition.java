package app.datatable;

/**
 * Definition of a diagram kind that a process diagram may use.
 */
public interface NotationDefinition {

    /** The project that holds the definition's elements. */
    app.model.ModelRepository getMetaModel(boolean create);
}
