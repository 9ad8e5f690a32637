/*
 * Gives the matching key of a step or deliverable by returning the element's own key, so two
 * copies match exactly when their keys are equal strings.
 */
package ea.repository.sync;

import app.datatable.Deliverable;
import app.datatable.Step;

/**
 * The keys that match a step or a deliverable of one repository with its copy in another: the
 * element's key, which stays the same in every copy.
 */
final class StepKeys {

    private StepKeys() {
    }

    static String stepKey(Step step) {
        return step.getKey();
    }

    static String deliverableKey(Deliverable deliverable) {
        return deliverable.getKey();
    }
}
