/*
 * Caches a project's schema catalog and its TransformSetting elements. The private constructor
 * calls refresh, so a new registry is loaded at once. refresh replaces both the catalog and the
 * settings, while release closes the catalog and empties the list. A setting created here is added
 * to the project and to the cached list.
 */
package app.schema;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import app.datatable.MappingResult;
import app.datatable.ModelClass;
import app.datatable.SchemaCatalog;
import app.datatable.TransformModel;
import app.datatable.TransformSetting;
import app.model.ModelRepository;

/**
 * The transformation settings and schemas of a project, read when the registry is made or
 * refreshed, held until it is released.
 */
public class TransformRegistry {
	private final ModelRepository repository;
	private SchemaCatalog catalog;
	private List<TransformSetting> settings = new ArrayList<>();

	private TransformRegistry(ModelRepository repository) {
		this.repository = repository;
		refresh();
	}

	/** The registry of the project's settings. */
	public static TransformRegistry forRepository(ModelRepository repository) {
		return new TransformRegistry(repository);
	}

	/** Reads the project's schemas and settings again. */
	public void refresh() {
		SchemaCatalog previous = this.catalog;
		// Opens the new catalog before closing the old one, so if opening throws, the previous
		// catalog stays in place and open.
		this.catalog = SchemaCatalog.open(this.repository);
		if (previous != null) {
			previous.close();
		}
		this.settings = new ArrayList<>();
		// The settings are rebuilt from the project's TransformSetting elements, each cast, into a
		// new list that replaces the old one.
		for (DiagramElement element : this.repository.findElements("TransformSetting")) {
			this.settings.add((TransformSetting) element);
		}
	}

	/** Releases what was read. */
	public void release() {
		this.catalog.close();
		this.settings = new ArrayList<>();
	}

	/** The settings of the project. */
	public TransformSetting[] settings() {
		// Returns a new array each call, so callers cannot change the held list through it.
		return this.settings.toArray(new TransformSetting[this.settings.size()]);
	}

	/** The schemas for the diagram type. */
	public ModelClass[] modelsFor(String diagramType) {
		return this.catalog.getSchemas(diagramType);
	}

	/** A new setting from the source schema to the target one, named after both. */
	public TransformSetting settingFor(ModelClass source, ModelClass target) {
		TransformSetting setting = (TransformSetting) this.repository.createElement("TransformSetting");
		setting.setModels(false, source, target);
		// The name is "Source - Target", or just the target's name when there is no source. For
		// example, sources Order and OrderTable give "Order - OrderTable".
		setting.setName((source == null ? "" : source.getName() + " - ") + target.getName());
		this.settings.add(setting);
		return setting;
	}

	/** The mappings of the setting, ready for a run that updates what an earlier run made. */
	public static MappingResult mappingFor(TransformSetting setting, boolean oneTimeOnly, ModelRepository repository) {
		// Passes 0 to MappingResult for a one-time run and 1 otherwise.
		return new MappingResult(new TransformModel(setting), oneTimeOnly ? 0 : 1);
	}

	/** Whether the project has a schema for the diagram type. */
	public static boolean isDefined(String diagramType, ModelRepository repository) {
		// Opens its own catalog and closes it in finally, even if the query throws, so it needs no
		// registry.
		SchemaCatalog catalog = SchemaCatalog.open(repository);
		try {
			return catalog.getSchemas(diagramType).length > 0;
		} finally {
			catalog.close();
		}
	}
}
