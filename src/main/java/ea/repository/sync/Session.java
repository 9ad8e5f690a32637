/*
 * Holds the processor a sync run applies its steps through, fixed when the session is made.
 */
package ea.repository.sync;

/**
 * A sync run between two EA repositories: its processor applies the steps to the target.
 */
class Session {

    final StepProcessor processor;

    Session(StepProcessor processor) {
        this.processor = processor;
    }
}
