/*
 * Menu actions over the front diagram. front checks that a diagram view is open and tells the user
 * otherwise, then the work goes to StoryMapBuilder and the result is shown in a dialog. The
 * stories diagram is looked up by name among the repository's root elements and created when
 * missing.
 */
package erd.convert;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.etl.DiagramView;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

/**
 * Use case stories and the story map from the front diagram: its use cases and actors kept in a
 * "Use Case Stories" diagram, and its use cases turned into the activities and stories of the
 * project's story map.
 */
public final class StoryMapJobs {
	private StoryMapJobs() {
	}

	/**
	 * Returns null after showing a message when there is no canvas or its diagram is not a
	 * DiagramView; callers must stop on null.
	 */
	private static DiagramView front(Component parent, DiagramCanvas canvas) {
		DiagramElement diagram = canvas == null ? null : canvas.getDiagram();
		if (!(diagram instanceof DiagramView)) {
			JOptionPane.showMessageDialog(parent, "Open the use case diagram first.");
			return null;
		}
		return (DiagramView) diagram;
	}

	/** Keeps the use cases and actors of the front diagram in its "Use Case Stories" diagram. */
	public static void syncUseCaseStories(Component parent, ModelRepository repository, DiagramCanvas canvas) {
		DiagramView source = front(parent, canvas);
		if (source != null) {
			DiagramView target = storiesDiagram(repository, source);
			StoryMapBuilder.syncUseCaseStories(source, target, 0, repository);
			JOptionPane.showMessageDialog(parent, target.toChildrenArray().length + " element(s) in \"" + target.getName() + "\".");
		}
	}

	/** The top-level "<name> Stories" use case diagram of the source diagram, made when there is none. */
	static DiagramView storiesDiagram(ModelRepository repository, DiagramView source) {
		// For example, a source named "Checkout" gives "Checkout Stories", and a null name gives
		// "null Stories" through string concatenation.
		String name = source.getName() + " Stories";
		// Only root elements are searched, and the first DiagramView with the name wins; a nested
		// diagram of that name is not found, so a new one is created.
		for (DiagramElement root : repository.getRootElements()) {
			if (root instanceof DiagramView && name.equals(root.getName())) {
				return (DiagramView) root;
			}
		}
		return (DiagramView) repository.createNamedElement("UseCaseDiagram", name);
	}

	/** Turns the use cases of the front diagram into activities and stories of the story map. */
	public static void syncStoryMap(Component parent, ModelRepository repository, DiagramCanvas canvas) {
		DiagramView source = front(parent, canvas);
		if (source != null) {
			StoryMapBuilder.syncStoryMap(source, repository);
			JOptionPane.showMessageDialog(parent, "The story map \"Story Map\" is up to date.");
		}
	}
}
