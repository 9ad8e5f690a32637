package transform.ui;

/**
 * What the transformation settings dialog is opened for.
 */
enum TransformMode {
	/** Managing all settings of the project. */
	Manage,
	/** Configuring the settings of one schema. */
	Config,
	/** Configuring settings between two diagram types. */
	ConfigForArtifacts,
	/** Choosing a setting and running it. */
	PerformTransform
}
