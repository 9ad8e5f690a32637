/*
 * Holds the repository passed at construction and hands it out unchanged; it cannot be replaced.
 */
package metamodel;

import app.model.ModelRepository;

/**
 * The model settings of a project: the repository its changes run in.
 */
public class ModelConfig {

	private final ModelRepository repository;

	public ModelConfig(ModelRepository repository) {
		this.repository = repository;
	}

	public ModelRepository getRepository() {
		return repository;
	}
}
