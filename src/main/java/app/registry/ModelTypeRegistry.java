/*
 * Singleton that counts a model type as supported exactly when ModelManager.instance returns a
 * schema class for it.
 */
package app.registry;

import app.ModelManager;

/**
 * The model types the application knows: the built-in model element, relationship and diagram types.
 */
public class ModelTypeRegistry {

    private static final ModelTypeRegistry INSTANCE = new ModelTypeRegistry();

    public static ModelTypeRegistry getInstance() {
        return INSTANCE;
    }

    /** TRUE for a built-in type, whose elements have a specification and a place in the model tree. */
    public boolean supports(String modelType) {
        return ModelManager.instance.getSchemaClassByModelType(modelType) != null;
    }
}
