/*
 * Merges imported activities into a lane of a process diagram. merge matches each imported
 * activity to an existing element ref by activity id, creating a ref and a placed, linked activity
 * shape when either is missing. It then matches the activity's steps by step id, creating any step
 * that is missing. The shape map, step map and new-ref and new-step lists belong to the caller and
 * are filled as side effects. When an EditSession is given, every creation is recorded in it, and
 * the lane is laid out once at the end.
 */
package app.syrarix;

import java.awt.Point;
import java.util.List;
import java.util.Map;

import app.canvas.ShapeTemplate;
import app.datatable.ActivityModel;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.Lane;
import app.datatable.Step;
import app.deliverable.ImportedActivity;
import app.deliverable.ImportedStep;
import app.edit.CreationRecord;
import app.edit.EditSession;
import app.feedback.ProgressListener;
import app.i18n.Messages;
import app.project.ProjectContext;
import app.shapeundo.ShapeCreationRecord;
import app.shapes.ActivityShape;
import app.shapes.LaneShape;
import app.shapes.ProcessDiagram;

/**
 * Merges the activities of an imported deliverable into a lane: an activity whose id an element
 * ref of the lane already has keeps that ref (and its shape); the others get a new element ref
 * and an activity shape placed in the lane. Each imported step is matched by id with the ref's
 * steps or added as a new one. New refs and steps are listed, and the step map tells each
 * imported step's step.
 */
public class ActivityImporter {
    private final EditSession recorder;

    private final ProgressListener listener;

    /**
     * Filled by merge: each imported activity maps to its shape, whether new or existing.
     */
    private final Map shapeMap;

    /**
     * The element refs that merge creates, in creation order.
     */
    private final List newLinks;

    private final ShapeTemplate template;

    private final ProcessDiagram diagram;

    private final ShapeLayout layout;

    private final LaneShape laneShape;

    /**
     * Set from activityGap. It is the spacing handed to the layout for each new shape.
     */
    private final int gap;

    private final Lane lane;

    private final Map stepMap;

    private final List newSteps;

    public ActivityImporter(EditSession recorder, ProgressListener listener, Map shapeMap, List newLinks,
            ShapeTemplate template, ProcessDiagram diagram, ShapeLayout layout, LaneShape laneShape, Point start,
            int parallelGap, int activityGap, int width, int height, int xOffset, Lane lane, ProjectContext project,
            Map stepMap, List newSteps) {
        this.recorder = recorder;
        this.listener = listener;
        this.shapeMap = shapeMap;
        this.newLinks = newLinks;
        this.template = template;
        this.diagram = diagram;
        this.layout = layout;
        this.laneShape = laneShape;
        this.gap = activityGap;
        this.lane = lane;
        this.stepMap = stepMap;
        this.newSteps = newSteps;
    }

    @SuppressWarnings("unchecked")
    public void merge(List placements, List imported) {
        for (Object o : imported) {
            ImportedActivity activity = (ImportedActivity) o;
            ElementRef ref = null;
            ActivityShape shape = null;
            for (Object p : placements) {
                ActivityPlacement placement = (ActivityPlacement) p;
                // Placements without a ref are skipped, and the first match wins. The imported
                // activity's id must be non-null, because equals is called on it.
                if (placement.getElementRef() != null && activity.getId().equals(placement.getElementRef().getActivityId())) {
                    ref = placement.getElementRef();
                    shape = placement.getShape();
                    break;
                }
            }
            // A ref created here never has a shape, so the block below always makes one for it.
            if (ref == null) {
                status(Messages.format("Create activity {0}", new String[]{activity.getName()}));
                ref = (ElementRef) this.lane.createChild("EAElementRef", activity.getName());
                record(ref);
                // Storing the activity id lets a later import match this ref instead of creating
                // another.
                ref.setModelPropertyAsString("activityId", activity.getId());
                this.lane.getElementRefs(true).addMetaModelElement(ref);
                this.newLinks.add(ref);
            }
            // This also covers an existing ref whose placement had no shape, which is the ref-only
            // ActivityPlacement case.
            if (shape == null) {
                shape = (ActivityShape) this.template.createShape(this.diagram);
                ActivityModel model = (ActivityModel) shape.getModel();
                model.setName(activity.getName());
                model.setModelPropertyAsMetaModelElement("elementRef", ref);
                // Links both ways: the model points at the ref, and the ref stores the shape's
                // model id.
                ref.setModelPropertyAsString("shapeId", model.getId());
                this.layout.placeActivity(shape, this.gap);
                if (this.recorder != null)
                    this.recorder.record(new ShapeCreationRecord(shape, true));
                this.diagram.add(shape);
                this.laneShape.addShape(shape);
            }
            // Existing shapes are mapped too, so the map covers every imported activity.
            this.shapeMap.put(activity, shape);
            for (ImportedStep importedStep : activity.getSteps()) {
                Step step = null;
                for (Step existing : ref.getSteps(false).elements()) {
                    // Matched only among the ref's existing steps, by step id. The imported step's
                    // id must be non-null.
                    if (importedStep.getId().equals(existing.getStepId())) {
                        step = existing;
                        break;
                    }
                }
                if (step == null) {
                    step = (Step) ref.createChild("EADetailStep", importedStep.getName());
                    record(step);
                    // Storing the step id lets a later import match this step.
                    step.setModelPropertyAsString("stepId", importedStep.getId());
                    this.newSteps.add(step);
                }
                this.stepMap.put(importedStep, step);
            }
        }
        // Runs once, after all activities have been merged, rather than once per new shape.
        this.laneShape.relayout();
    }

    private void record(DiagramElement created) {
        // With no recorder, nothing is recorded.
        if (this.recorder != null)
            this.recorder.record(new CreationRecord(created, true));
    }

    private void status(String message) {
        if (this.listener != null)
            this.listener.showStatus(message);
    }
}
