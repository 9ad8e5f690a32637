/*
 * Reads and writes go through the element's "stereotypes" property, which is created only when a
 * stereotype is added. Name lookups scan only the applied stereotypes, but ensureHasStereotype
 * searches the whole repository for a matching name and base type before it creates one. Every
 * change sits between begin and commit of an edit session, and ensureHasStereotype's call to
 * addMetaModelElement begins and commits again inside its own session.
 */
package metamodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelElement;
import app.datatable.MetaModelID;
import app.edit.EditSession;
import app.model.ModelRepository;

/**
 * The stereotypes applied to an element: the "stereotypes" property of the element, a list of
 * "Stereotype" elements of the project. Each change runs in one transaction of the project.
 */
public class StereotypeCollection {

	private final DiagramElement element;

	public StereotypeCollection(DiagramElement element) {
		this.element = element;
	}

	private MetaElementCollection stereotypes(boolean create) {
		return element.getModelPropertyAsMetaModelElementCollection("stereotypes", create);
	}

	/**
	 * Applies the stereotype of the name; the project's stereotype of that name for the element's
	 * model type is used, or created when there is none.
	 */
	public void ensureHasStereotype(String name, ModelRepository repository) {
		// Matches by name alone, so an applied stereotype of the same name but another base type
		// counts, and nothing is added.
		if (hasStereotype(name)) {
			return;
		}
		EditSession session = repository.getEditSession();
		session.begin();
		try {
			DiagramElement stereotype = null;
			for (DiagramElement e : repository.findElements("Stereotype")) {
				if (name.equals(e.getName()) && element.getModelType().equals(e.getModelPropertyAsString("baseType"))) {
					stereotype = e;
					break;
				}
			}
			if (stereotype == null) {
				stereotype = repository.createNamedElement("Stereotype", name);
				stereotype.setModelPropertyAsString("baseType", element.getModelType());
			}
			addMetaModelElement(stereotype);
		} finally {
			// commit runs in finally, so a failure during lookup or creation still ends the
			// session.
			session.commit();
		}
	}

	public void addMetaModelElement(MetaModelID stereotype) {
		// Returns without a session when the stereotype is already applied, and fetches without
		// create so that the check never makes the property.
		if (stereotypes(false) != null && stereotypes(false).containsMetaModelElement(stereotype)) {
			return;
		}
		EditSession session = element.getModelRepository().getEditSession();
		session.begin();
		try {
			stereotypes(true).addMetaModelElement(stereotype);
		} finally {
			session.commit();
		}
	}

	public boolean hasStereotype(String name) {
		for (DiagramElement stereotype : toMetaModelElementArray()) {
			if (name.equals(stereotype.getName())) {
				return true;
			}
		}
		return false;
	}

	public DiagramElement[] toMetaModelElementArray() {
		MetaElementCollection stereotypes = stereotypes(false);
		List<DiagramElement> result = new ArrayList<DiagramElement>();
		if (stereotypes != null) {
			for (MetaModelElement e : stereotypes.toMetaModelElementArray()) {
				// The cast assumes every entry is a DiagramElement; any other type throws
				// ClassCastException.
				result.add((DiagramElement) e);
			}
		}
		return result.toArray(new DiagramElement[result.size()]);
	}

	/** Removes the stereotype of the name, if applied. */
	public void removeStereotype(String name) {
		// Every applied stereotype with the name is removed, not only the first; the loop runs
		// over a freshly built array, so the removals do not disturb it.
		for (DiagramElement stereotype : toMetaModelElementArray()) {
			if (name.equals(stereotype.getName())) {
				removeMetaModelElement(stereotype);
			}
		}
	}

	public void removeMetaModelElement(MetaModelID stereotype) {
		MetaElementCollection stereotypes = stereotypes(false);
		if (stereotypes == null || !stereotypes.containsMetaModelElement(stereotype)) {
			return;
		}
		EditSession session = element.getModelRepository().getEditSession();
		session.begin();
		try {
			stereotypes.removeMetaModelElement(stereotype);
		} finally {
			session.commit();
		}
	}

	public int metaModelElementCount() {
		return toMetaModelElementArray().length;
	}

	public Iterator metaModelElementIterator() {
		// Iterates a snapshot, so later changes to the element are not seen.
		return Arrays.asList(toMetaModelElementArray()).iterator();
	}
}
