/*
 * Builds a process map with a part, a lane and two work items. The first work item gets a step
 * whose content part refers to a model of business goals and a vision. TraceabilityJobs.show then
 * makes each work item's menu on a canvas in a visible frame. The first popup is opened and read
 * through the MenuSelectionManager's selected path to check its title and its one submenu per
 * baggage instance. Menus are made and the popup opened on the event thread, and the frame is
 * disposed in finally so that a failed assertion still closes it.
 */
package ui.traceability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.datatable.ContentPart;
import app.datatable.DiagramElement;
import app.datatable.ModelElement;
import app.datatable.Step;
import app.datatable.StepContent;
import app.menu.TitleMenuItem;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

class TraceabilityVisualizeMenuTest {

    /**
     * Sets the id through r_setId and hands the same element back, so creating an element and
     * setting its id fit in one expression.
     */
    private static DiagramElement withId(DiagramElement element, String id) {
        ((ModelElement) element).r_setId(id);
        return element;
    }

    @Test
    void theWorkItemsPopupListsTheElementsOfItsLanesTypeOnePerBaggageInstance() throws Exception {
        app.bridge.AppContext context = app.bridge.InspectorPane.start();
        // Only the context is needed; its main frame is closed at once, and the test shows the
        // canvas in its own frame.
        context.getMainFrame().dispose();
        ModelRepository repository = context.getCurrentProject();
        DiagramElement map = repository.createNamedElement("EAProcessDiagram", "EAProcessDiagram");
        // the map is named after its template in the inspector
        app.bridge.InspectorPane.set(context, map, "name", "Target First");
        DiagramElement part = withId(map.createChild("EAWorkItemPart", "Part"), "2isNo7qGAqAKag4V-P01");
        DiagramElement lane = withId(part.createChild("EALane", "Direction"), "L4");
        DiagramElement workItem = withId(lane.createChild("EAWorkItem", "Set goals"), "A2");
        DiagramElement other = withId(lane.createChild("EAWorkItem", "Set means"), "A9");
        Step step = (Step) workItem.createChild("EADetailStep", "Write goals");
        StepContent content = (StepContent) repository.createElement("EAStepContent");
        ContentPart contentPart = (ContentPart) repository.createElement("EAContentPart");
        content.setPart(contentPart);
        step.setContent(content);
        DiagramElement model = repository.createNamedElement("Model", "Goals");
        // Adding the model to the content part's elements ties the step's content, and through it
        // the work item, to the goals and vision created under that model.
        contentPart.getElements(true).addMetaModelElement(model);
        DiagramElement first = model.createChild("BMMGoal", "Grow");
        // Grow and Grow more share baggage id b1, so they count as one instance; Retain has no id
        // and stands alone, and the vision Lead is of another type.
        first.setModelPropertyAsString("baggageInstanceId", "b1");
        DiagramElement second = model.createChild("BMMGoal", "Grow more");
        second.setModelPropertyAsString("baggageInstanceId", "b1");
        model.createChild("BMMGoal", "Retain");
        model.createChild("BMMVision", "Lead");
        DiagramCanvas canvas = new DiagramCanvas(map);
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(canvas);
            frame.setSize(500, 400);
            frame.setVisible(true);
        });
        try {
            // An array lets the lambda hand the two menus back to the test thread, since a
            // captured local must stay effectively final.
            TraceabilityVisualizeMenu[] menus = new TraceabilityVisualizeMenu[2];
            SwingUtilities.invokeAndWait(() -> {
                menus[0] = TraceabilityJobs.show(canvas, workItem);
                menus[1] = TraceabilityJobs.show(canvas, other);
            });
            // the lane of the other work item maps to no type: it offers no menu
            assertTrue(menus[0].isVisible());
            assertFalse(menus[1].isVisible());

            SwingUtilities.invokeAndWait(() -> menus[0].showMenu());
            // The first element of the selected path is the popup that showMenu opened.
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            JPopupMenu popup = (JPopupMenu) path[0];
            // one type: a title, then one submenu for each baggage instance (its last element)
            assertEquals(3, popup.getComponentCount());
            assertTrue(popup.getComponent(0) instanceof TitleMenuItem);
            assertEquals("Goal", ((TitleMenuItem) popup.getComponent(0)).getText());
            // For b1 the submenu carries the later of its two goals, Grow more, while Retain gets
            // its own entry.
            assertEquals("Grow more", ((JMenu) popup.getComponent(1)).getText());
            assertEquals("Retain", ((JMenu) popup.getComponent(2)).getText());
            SwingUtilities.invokeAndWait(() -> {
                JMenu retain = (JMenu) popup.getComponent(2);
                // Fires the submenu's listener directly so that it fills its items before the
                // first one is read.
                retain.getMenuListeners()[0].menuSelected(null);
                assertEquals("Open Specification...", retain.getItem(0).getText());
                popup.setVisible(false);
            });
        } finally {
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }
}
