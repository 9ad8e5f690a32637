/*
 * Keeps one process-wide list of step-completion callbacks, and calls each of them in order of
 * registration when fireCompleted runs.
 */
package app.architecture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.datatable.Step;

/**
 * Those told when a process step is completed.
 */
public final class StepListeners {
    /**
     * Copy-on-write lets fireCompleted loop over a snapshot, so a listener added during firing is
     * not called for that step. A listener that throws stops the ones after it.
     */
    private static final List<Consumer<Step>> listeners = new CopyOnWriteArrayList<Consumer<Step>>();

    private StepListeners() {
    }

    public static void add(Consumer<Step> listener) {
        listeners.add(listener);
    }

    /** Tells every listener that the step was completed. */
    public static void fireCompleted(Step step) {
        for (Consumer<Step> listener : listeners) {
            listener.accept(step);
        }
    }
}
