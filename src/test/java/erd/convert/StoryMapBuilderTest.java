/*
 * Turns the use cases of a use case diagram into a stories diagram and a story map.
 * syncUseCaseStories copies base use cases and their actors, joined by associations, and finds its
 * copies again on a second run; syncStoryMap then makes a "Story Map" root with one activity per
 * base use case and the stories placed in that activity's column.
 */
package erd.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.etl.DiagramView;
import app.model.ModelRepository;
import v.model.UseCase;

class StoryMapBuilderTest {

    /**
     * Returns the first direct child with exactly this name, or null when there is none; a child
     * with a null name never matches.
     */
    private static DiagramElement child(DiagramElement parent, String name) {
        for (DiagramElement c : parent.toChildrenArray()) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        return null;
    }

    @Test
    void useCasesBecomeStoriesAndTheBaseUseCasesActivitiesOfTheStoryMap() {
        app.bridge.AppContext context = app.bridge.InspectorPane.start();
        // Only the context and its project are needed, so the main window is closed at once.
        context.getMainFrame().dispose();
        ModelRepository repository = context.getCurrentProject();
        DiagramView diagram = (DiagramView) repository.createNamedElement("UseCaseDiagram", "Ordering");
        UseCase order = (UseCase) diagram.createChild("UseCase", "Order");
        UseCase byPhone = (UseCase) diagram.createChild("UseCase", "Order by phone");
        // the base use case is given in the inspector, by its id
        app.bridge.InspectorPane.set(context, byPhone, "baseUseCase", order.getId());
        DiagramElement clerk = diagram.createChild("Actor", "Clerk");
        order.getModelPropertyAsMetaModelElementCollection("actors", true).addMetaModelElement(clerk);

        DiagramView stories = StoryMapJobs.storiesDiagram(repository, diagram);
        StoryMapBuilder.syncUseCaseStories(diagram, stories, 0, repository);

        // the base use case and the actor, joined by an association; the extending use case stays out
        DiagramElement orderCopy = child(stories, "Order");
        DiagramElement clerkCopy = child(stories, "Clerk");
        assertNull(child(stories, "Order by phone"));
        // The association runs from the use case copy to the actor copy.
        DiagramElement association = stories.toChildrenArray("Association")[0];
        assertEquals(orderCopy, association.getModelPropertyAsMetaModelElement("from"));
        assertEquals(clerkCopy, association.getModelPropertyAsMetaModelElement("to"));
        // a second run keeps the copies in step instead of adding new ones
        StoryMapBuilder.syncUseCaseStories(diagram, stories, 0, repository);
        // Still one use case and one association after the second run.
        assertEquals(1, stories.toChildrenArray("UseCase").length);
        assertEquals(1, stories.toChildrenArray("Association").length);

        StoryMapBuilder.syncStoryMap(diagram, repository);

        // If several roots are named "Story Map", the last one wins.
        DiagramElement map = null;
        for (DiagramElement root : repository.getRootElements()) {
            if ("Story Map".equals(root.getName())) {
                map = root;
            }
        }
        DiagramElement activity = map.toChildrenArray("UserActivity")[0];
        assertEquals("Order", activity.getName());
        // The base use case appears twice: as the activity "Order" and as the story "Order
        // (Basic)"; the extension keeps its own name as a story.
        DiagramElement basic = child(map, "Order (Basic)");
        DiagramElement phone = child(map, "Order by phone");
        assertEquals(activity, basic.getModelPropertyAsMetaModelElement("userActivity"));
        assertEquals(activity, phone.getModelPropertyAsMetaModelElement("userActivity"));
        // the stories stand in the column of their activity, below it
        assertEquals(activity.getModelPropertyAsInt("x"), phone.getModelPropertyAsInt("x"));
        assertEquals(true, phone.getModelPropertyAsInt("y") > activity.getModelPropertyAsInt("y"));
    }
}
