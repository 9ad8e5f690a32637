/*
 * Turns each kind of process element into completed and total counts and passes them to item. item
 * creates a ProcessItem once per element and caches it in the caller's map. The same map must be
 * passed for a whole build so that an element met twice yields one item. delete removes an
 * element, or the ad hoc ref it was made under, through a fresh DeleteContext.
 */
package app.process;

import java.util.ArrayList;
import java.util.HashMap;

import app.datatable.Connector;
import app.datatable.DeleteContext;
import app.datatable.Deliverable;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.Step;
import app.datatable.StepCollection;
import app.datatable.WorkItem;
import app.etl.ElementEditor;
import app.etl.Link;
import app.jit.TaskElement;

/**
 * Builds the statuses a web map shows for the elements of a process, and deletes and opens them.
 * The map given to toItem caches the item built for each element during one build.
 */
public final class ProcessItems {

    private ProcessItems() {
    }

    private static ProcessItem item(DiagramElement element, int completed, int total, HashMap map) {
        // A cached item is returned as is, and the counts given on a later call for the same
        // element are dropped.
        ProcessItem item = (ProcessItem) map.get(element);
        if (item == null) {
            item = new ProcessItem();
            item.setId(element.getId());
            item.setX(completed);
            item.setY(total);
            // The lock state is read once, when the item is created.
            item.setLocked(ProcessSupport.isElementLocked(element));
            map.put(element, item);
        }
        return item;
    }

    /** A work item: its completed steps out of all its steps. */
    public static ProcessItem toItem(ElementRef ref, HashMap map, ItemContext context) {
        int completed = 0;
        int total = 0;
        // With no step collection, the counts stay at 0 of 0.
        StepCollection steps = ref.getStepCollection(false);
        if (steps != null) {
            // Counts the ref's direct Step children; three steps with two completed give 2 of 3.
            for (DiagramElement child : ref.toChildrenArray()) {
                if (child instanceof Step) {
                    total++;
                    if (((Step) child).isCompleted()) {
                        completed++;
                    }
                }
            }
        }
        return item(ref, completed, total, map);
    }

    /** A step: 1 of 1 when completed, else 0 of 1. */
    public static ProcessItem toItem(Step step, HashMap map, ItemContext context) {
        return item(step, step.isCompleted() ? 1 : 0, 1, map);
    }

    /** A task: the status of the step it runs. */
    public static ProcessItem toItem(TaskElement task, HashMap map, ItemContext context) {
        // A step reference with no step counts as not completed: 0 of 1.
        Step step = task.getStepReference().getStep();
        return item(task, step != null && step.isCompleted() ? 1 : 0, 1, map);
    }

    public static ProcessItem toItem(Connector connector, HashMap map, ItemContext context) {
        // Connectors carry no progress and always show 0 of 0.
        return item(connector, 0, 0, map);
    }

    /** A deliverable: 1 of 1 once it has a file or link. */
    public static ProcessItem toItem(Deliverable deliverable, HashMap map, ItemContext context) {
        // Either a file or a link counts as done.
        boolean done = deliverable.getFile() != null || deliverable.getLink() != null;
        return item(deliverable, done ? 1 : 0, 1, map);
    }

    /** The deliverables of the process diagram, or null when it has none. */
    public static Deliverable[] collectDeliverables(Diagram diagram, HashMap map) {
        ArrayList list = Diagram.collectDeliverables(diagram, null);
        // Returns null rather than an empty array, so callers must check for null.
        if (list.isEmpty()) {
            return null;
        }
        return (Deliverable[]) list.toArray(new Deliverable[list.size()]);
    }

    /**
     * Deletes the element and what it holds from the project; a work item under the step of an ad hoc element ref, which were
     * made for it (ElementContext), goes with them.
     */
    public static void delete(DiagramElement element) {
        // Only a WorkItem can have a step here; any other element is deleted itself.
        Step step = element instanceof WorkItem ? ((WorkItem) element).getStep() : null;
        // Redirects only when the work item sits directly under its step and that step's ref is ad
        // hoc; a work item under an ordinary ref's step is deleted alone.
        if (step != null && element.getParent() == step && step.getElementRef() != null && step.getElementRef().isAdHoc()) {
            element = step.getElementRef();
        }
        // Each deletion gets a new DeleteContext.
        element.delete(new DeleteContext());
    }

    /** Deletes the link of a deliverable. */
    public static void deleteLink(Link link) {
        link.delete(new DeleteContext());
    }

    /** Shows the editor of an element. */
    public static void open(ElementEditor editor, Object owner, Object tab, boolean modal, Object selection, Object callback) {
        // Only show is called on the editor.
        editor.show();
    }
}
