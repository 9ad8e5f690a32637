/*
 * Applies steps given as references; the filtered form narrows by type, and either may throw
 * ConflictException.
 */
package ea.repository.sync;

/**
 * Applies steps of one phase to the target repository, all of them or through a filter.
 */
interface StepProcessor {

    void applySteps(StepRef... stepRefs) throws ConflictException;

    void applyStepsWithFilter(TypeFilter<?> filter, StepRef... stepRefs) throws ConflictException;
}
