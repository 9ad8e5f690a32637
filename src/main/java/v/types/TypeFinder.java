/*
 * Chooses the type names a chooser offers. The candidates come from the source, or from the model
 * manager when there is none. Any returns them as given, unsorted. InProject keeps those used by
 * some project element, drops duplicates and sorts them.
 */
package v.types;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import app.ModelManager;
import app.datatable.DiagramElement;
import app.model.ModelRepository;

/**
 * The element types a type chooser offers: for scope Any every model type (of the source, or all
 * the application knows), for InProject only those the project has elements of, sorted.
 */
public final class TypeFinder {
	private TypeFinder() {
	}

	public static String[] findTypes(ModelRepository project, DiagramScope scope) {
		return findTypes(project, scope, null);
	}

	public static String[] findTypes(ModelRepository project, DiagramScope scope, TypeSource source) {
		String[] types = source != null ? source.getModelTypes() : ModelManager.instance.getAllModelTypes();
		// For Any the candidate array itself is returned and the project is never read.
		if (scope == DiagramScope.Any) {
			return types;
		}
		TreeSet<String> used = new TreeSet<String>();
		for (DiagramElement element : project.getAllElements()) {
			used.add(element.getModelType());
		}
		ArrayList<String> result = new ArrayList<String>();
		for (String type : types) {
			// For example, candidates Class, Actor, Class with a project that uses only Class give
			// Class once.
			if (used.contains(type) && !result.contains(type)) {
				result.add(type);
			}
		}
		String[] found = result.toArray(new String[result.size()]);
		Arrays.sort(found);
		return found;
	}
}
