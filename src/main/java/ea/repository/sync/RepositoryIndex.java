/*
 * Indexes the steps, cabinet drawers and deliverables under a source diagram and a target diagram.
 * It uses those maps to find where an ordered run of steps stands and to copy confirmed and
 * reviewed flags onto the target. Steps and deliverables are keyed through StepKeys, and drawers
 * by name. Later methods assume that every ref's step id is present in the maps they read.
 */
package ea.repository.sync;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.architecture.EaDiagramFacade;
import app.datatable.Deliverable;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.Drawer;
import app.datatable.Model;
import app.datatable.Step;
import v.modelfilter.ElementHandle;
import app.datatable.MetaModelElement;
import v.modelfilter.ModelFilter;

class RepositoryIndex {

    final Diagram targetRoot;

    /**
     * The source maps keep the order in which the filter yields elements, while the target maps
     * are only looked up by key. A repeated key keeps the last element put.
     */
    final Map<String, Step> sourceSteps = new LinkedHashMap<String, Step>();
    final Map<String, Step> targetSteps = new HashMap<String, Step>();
    final Map<String, Drawer> sourceDrawers = new LinkedHashMap<String, Drawer>();
    final Map<String, Drawer> targetDrawers = new HashMap<String, Drawer>();
    final Map<String, Deliverable> sourceDeliverables = new LinkedHashMap<String, Deliverable>();
    final Map<String, Deliverable> targetDeliverables = new HashMap<String, Deliverable>();

    public RepositoryIndex(Diagram sourceRoot, Diagram targetRoot) throws ConflictException {

        this.targetRoot = targetRoot;

        ModelFilter[] stepFilters = { ModelFilter.ofBuiltIn("EADetailStep") };
        for (DiagramElement elem : ModelFilter.filterChildren(sourceRoot, stepFilters, null)) {
            Step step = (Step) elem;
            sourceSteps.put(StepKeys.stepKey(step), step);
            // We don't allow new content to conflict with each other
            if (EaDiagramFacade.hasPendingChanges(step.getContext())) {
                // Throwing here abandons the half-filled index, so no instance reaches the caller.
                throw ConflictException.newContentConflict(step);
            }
        }
        for (DiagramElement elem : ModelFilter.filterChildren(targetRoot, stepFilters, null)) {
            Step step = (Step) elem;
            targetSteps.put(StepKeys.stepKey(step), step);
        }
        // Drawers are keyed by plain name, so two drawers with the same name leave only the later
        // one.
        ModelFilter[] drawerFilters = { ModelFilter.ofBuiltIn("DocumentationCabinetDrawer") };
        for (DiagramElement elem : ModelFilter.filterChildren(sourceRoot, drawerFilters, null)) {
            Drawer drawer = (Drawer) elem;
            sourceDrawers.put(drawer.getName(), drawer);
        }
        for (DiagramElement elem : ModelFilter.filterChildren(targetRoot, drawerFilters, null)) {
            Drawer drawer = (Drawer) elem;
            targetDrawers.put(drawer.getName(), drawer);
        }
        ModelFilter[] deliverableFilters = { ModelFilter.ofBuiltIn("EADeliverable") };
        for (DiagramElement elem : ModelFilter.filterChildren(sourceRoot, deliverableFilters, null)) {
            Deliverable deliverable = (Deliverable) elem;
            sourceDeliverables.put(StepKeys.deliverableKey(deliverable), deliverable);
        }
        for (DiagramElement elem : ModelFilter.filterChildren(targetRoot, deliverableFilters, null)) {
            Deliverable deliverable = (Deliverable) elem;
            targetDeliverables.put(StepKeys.deliverableKey(deliverable), deliverable);
        }
    }

    /**
     * Returns the handle of the meta-model element named by the first unresolved ref, looked up in
     * the project of that ref's source step.
     */
    public ElementHandle resolveElement(StepRef[] stepRefs) throws ConflictException {
        StepRef stepRef = findFirstUnresolved(stepRefs);
        return ((MetaModelElement) sourceSteps.get(stepRef.stepId).getContext().getProject(false)
                .getMetaModelElementByName(stepRef.elementName)).getHandle();
    }

    /**
     * Returns the first ref whose source step is neither completed nor skipped, but only after
     * checking that no later ref is done. For S1 done, S2 open and S3 open it returns S2. For S1
     * done, S2 open and S3 skipped it throws a conflict between S2 and S3.
     */
    private StepRef findFirstUnresolved(StepRef[] stepRefs) throws ConflictException {
        int index = -1;
        for (StepRef stepRef : stepRefs) {
            index++;
            Step p1Step = sourceSteps.get(stepRef.stepId);
            boolean p1Done = p1Step.isCompleted() || p1Step.isSkipped();
            if (p1Done) {
                continue;
            }
            // check other future steps, and see if any has been done
            for (int i = index + 1; i < stepRefs.length; i++) {
                Step futureStep = sourceSteps.get(stepRefs[i].stepId);
                // found a conflict
                if (futureStep.isCompleted() || futureStep.isSkipped()) {
                    throw ConflictException.conflictBetween(p1Step, futureStep);
                }
            }
            return stepRef;
        }
        // Every step is done, so the last ref counts as the resolved one. The array must not be
        // empty here.
        return stepRefs[stepRefs.length - 1];
    }

    private MetaModelElement resolveMetaElement(StepRef stepRef) {
        return (MetaModelElement) targetSteps.get(stepRef.stepId).getContext().getProject(false)
                .getMetaModelElementByName(stepRef.elementName);
    }

    /**
     * Copies the confirmed and reviewed flags from each source step to its target step, from the
     * first ref up to and including the resolved one. Flags are only set to true and never
     * cleared. With refs S1, S2 and S3 and S2 unresolved, S1 and S2 are updated and S3 is left
     * alone. A conflict is thrown before any flag changes.
     */
    final void markSteps(StepRef[] stepRefs) throws ConflictException {
        StepRef resolved = findFirstUnresolved(stepRefs);
        for (StepRef stepRef : stepRefs) {
            Step target = targetSteps.get(stepRef.stepId);
            Step source = sourceSteps.get(stepRef.stepId);
            if (source.isConfirmed()) {
                target.setConfirmed(true);
            }
            if (source.isReviewed()) {
                target.setReviewed(true);
            }
            // all steps stops at the resolved one
            if (stepRef.stepId.equals(resolved.stepId)) {
                break;
            }
        }
    }

    /**
     * Picks the target container for a ref. The target root itself is used for the Architecture
     * Repository element at the two listed step ids; otherwise the container is the phase's Model
     * child, named after the phase.
     */
    private DiagramElement getPhaseRoot(StepRef stepRef) {
        if (stepRef.elementName.equals("Architecture Repository")
                && (stepRef.stepId.equals("Prelim.L4.A1.S1") || stepRef.stepId.equals("F.L7.A1.S1"))) {
            return targetRoot;
        }
        String phaseName;
        switch (stepRef.phase) {
        case Preliminary:
            phaseName = "Preliminary Phase";
            break;
        case A:
            phaseName = "Phase A";
            break;
        case B:
            phaseName = "Phase B";
            break;
        case C:
            phaseName = "Phase C";
            break;
        case D:
            phaseName = "Phase D";
            break;
        case E:
            phaseName = "Phase E";
            break;
        case F:
            phaseName = "Phase F";
            break;
        case G:
            phaseName = "Phase G";
            break;
        default:
            phaseName = "Phase H";
            break;
        }
        Model phaseRoot = (Model) targetRoot.getChildByName("Model", phaseName);
        // A missing phase model is created under the target root, so later calls find it and reuse
        // it.
        if (phaseRoot == null) {
            phaseRoot = (Model) targetRoot.createChild("Model", phaseName);
        }
        return phaseRoot;
    }
}
