/*
 * Answers, per model type, whether any element of that type carries a non-empty userID property,
 * through one shared stateless instance.
 */
package app.userid;

import app.model.ModelRepository;

/**
 * Tells where user IDs (the numbering of elements by model type) are in use.
 */
public class UserIdSupport
{
    private static final UserIdSupport INSTANCE = new UserIdSupport();

    public static UserIdSupport getInstance()
    {
        return INSTANCE;
    }

    /**
     * Whether elements of the model type are numbered in the model: some element of that type
     * has a user ID.
     */
    public boolean isEnabled(ModelRepository model, String modelType)
    {
        // A null result counts as no elements. The scan stops at the first non-empty ID, so IDs of
        // null, "" and "7" give true.
        app.datatable.DiagramElement[] elements = model.findElements(modelType);
        if (elements != null) {
            for (app.datatable.DiagramElement element : elements) {
                String id = element.getModelPropertyAsString("userID");
                if (id != null && id.length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
