/*
 * Static lookup of the diagram that a user story owns among its children.
 */
package app.diagrams;

import app.datatable.DiagramElement;
import app.datatable.UserStory;
import app.datatable.UserStoryDiagram;

/**
 * Finds the diagrams of elements.
 */
public final class Diagrams {

    private Diagrams() {
    }

    /** The story's diagram (its first UserStoryDiagram child), or null. */
    public static UserStoryDiagram findDiagram(UserStory story) {
        for (DiagramElement child : story.toChildrenArray("UserStoryDiagram")) {
            // Children the array holds that are not UserStoryDiagram instances are skipped; when
            // none matches, the loop ends and null is answered.
            if (child instanceof UserStoryDiagram)
                return (UserStoryDiagram) child;
        }
        return null;
    }
}
