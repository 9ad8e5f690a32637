/*
 * resolve looks up each setting by name among the project's TransformSetting elements and creates
 * it by name only when no match exists; the pair keeps the store first and the index second.
 */
package app.diagram;

import app.datatable.DiagramElement;
import app.datatable.TransformSetting;
import app.model.ModelRepository;
import erd.convert.DiagramPair;

/**
 * Finds the two settings of a project that its web-model cards live in, making them the first
 * time: first the store whose children are the cards, second the record of the ids given to
 * cards.
 */
public final class DiagramResolver {
	/** The name of the setting holding the cards. */
	public static final String cardStoreName = "Web Model Cards";

	/** The name of the setting holding the last card id given. */
	public static final String cardIndexName = "Web Model Card Index";

	private DiagramResolver() {
	}

	/** The card store (first) and the card index (second) of the project. */
	public static DiagramPair resolve(ModelRepository repository) {
		return new DiagramPair(find(repository, cardStoreName), find(repository, cardIndexName));
	}

	private static TransformSetting find(ModelRepository repository, String name) {
		for (DiagramElement element : repository.findElements("TransformSetting")) {
			// Only top-level settings match, so a setting of the same name nested under another
			// element is skipped; the first match wins.
			if (element.getParent() == null && name.equals(element.getName()))
				return (TransformSetting) element;
		}
		return (TransformSetting) repository.createNamedElement("TransformSetting", name);
	}
}
