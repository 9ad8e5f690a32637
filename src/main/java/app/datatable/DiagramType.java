package app.datatable;

/**
 * Kind of diagram looked up in a model container: the model type of its diagrams.
 */
public interface DiagramType {

    /** The model type of the diagrams of this kind. */
    String getModelType();
}
