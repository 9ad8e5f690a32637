/*
 * Lays out the given activities and stories on one story map diagram, finding or creating the
 * diagram first. The activities form the top row. Each story goes under the activity its
 * "userActivity" property names, one slot lower per story. Stories without a listed activity go in
 * extra columns to the right, at the first story row. place moves each element onto the map when
 * needed and sets its bounds.
 */
package v.storymapsync;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;
import app.model.ModelRepository;
import v.model.UserActivity;
import v.model.UserStory;

/**
 * Puts user activities and stories on the project's story map (the top-level
 * "UserStoryMapDiagram" named "Story Map", made when there is none): the activities in a row,
 * each story in the column of its activity, below it.
 */
public final class StoryMapUpdater {
	private static final int WIDTH = 140;
	private static final int HEIGHT = 40;
	private static final int GAP = 20;

	private StoryMapUpdater() {
	}

	public static void update(ModelRepository repository, UserActivity[] activities, UserStory[] stories) {
		DiagramElement map = null;
		// The loop does not stop at a match, so with several matching roots the last one is used.
		for (DiagramElement root : repository.getRootElements()) {
			if ("UserStoryMapDiagram".equals(root.getModelType()) && "Story Map".equals(root.getName())) {
				map = root;
			}
		}
		if (map == null) {
			map = repository.createNamedElement("UserStoryMapDiagram", "Story Map");
		}
		// rows[i] counts the stories already placed under activity i.
		int[] rows = new int[activities.length];
		for (int i = 0; i < activities.length; i++) {
			// Activity i sits at x = 20 + i*160, y = 20; the third activity, for example, is at x
			// = 340.
			place(map, activities[i], GAP + i * (WIDTH + GAP), GAP);
		}
		int loose = 0;
		for (UserStory story : stories) {
			MetaModelElement activity = story.getModelPropertyAsMetaModelElement("userActivity");
			int column = java.util.Arrays.asList(activities).indexOf(activity);
			if (column >= 0) {
				rows[column]++;
				// The n-th story of column c lands at y = 20 + n*60: the first at 80, the second
				// at 140.
				place(map, story, GAP + column * (WIDTH + GAP), GAP + rows[column] * (HEIGHT + GAP));
			} else {
				// Loose stories start after the last activity column. With two activities, the
				// first loose story is at x = 340, y = 80, and the next at x = 500.
				place(map, story, GAP + (activities.length + loose++) * (WIDTH + GAP), GAP + HEIGHT + GAP);
			}
		}
	}

	private static void place(DiagramElement map, DiagramElement element, int x, int y) {
		// The element is reparented only when its parent differs. The old parent gives up the
		// child before the map takes it.
		if (element.getParent() != map) {
			if (element.getParent() != null) {
				element.getParent().removeChild(element);
			}
			map.addChild(element);
		}
		element.setModelPropertyAsInt("x", x);
		element.setModelPropertyAsInt("y", y);
		element.setModelPropertyAsInt("width", WIDTH);
		element.setModelPropertyAsInt("height", HEIGHT);
	}
}
