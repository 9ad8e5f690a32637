/*
 * Wraps the model type name of a relation's far end in a RelatedType. The name is null when
 * RelationProvider found mixed types, and RowPanel then shows an ellipsis.
 */
package v.relationmodel;

/**
 * The kind of the elements at the far end of a relation: their model type.
 */
public class RelationModel {
    /** The model type of the related elements. */
    public final RelatedType type;

    public RelationModel(String modelType) {
        this.type = new RelatedType(modelType);
    }

    /** A model type by its name. */
    public static class RelatedType {
        private final String name;

        RelatedType(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }
}
