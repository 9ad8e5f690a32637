/*
 * Turns a transformation setting into a TransformModel, wrapped in a LoadResult, for as long as
 * the manager is open. A manager starts open through open(repository). load may be called any
 * number of times until close, after which it throws IllegalStateException. The repository is only
 * kept and handed back, never used by load.
 */
package app.datatable;

import app.model.ModelRepository;

/**
 * Loads transformation settings of a project into runnable transformation models, while open.
 */
public class ModelManager {
    /** What loading a setting gives. */
    public static class LoadResult {
        public final TransformModel model;

        LoadResult(TransformModel model) {
            this.model = model;
        }
    }

    private final ModelRepository repository;
    private boolean open = true;

    private ModelManager(ModelRepository repository) {
        this.repository = repository;
    }

    public static ModelManager open(ModelRepository repository) {
        return new ModelManager(repository);
    }

    /** The runnable model of the setting; with validate a setting without models is refused. */
    public LoadResult load(TransformSetting setting, boolean validate) {
        if (!open)
            throw new IllegalStateException("The model manager is closed.");
        // With validate false, a setting lacking either model still loads.
        if (validate && (setting.getSourceModel() == null || setting.getTargetModel() == null))
            throw new IllegalArgumentException("The setting " + setting.getName() + " has no source or target model.");
        return new LoadResult(new TransformModel(setting));
    }

    public ModelRepository getRepository() {
        return repository;
    }

    public void close() {
        open = false;
    }
}
