/*
 * Runs ChangeBatcher's private applyGroupedSteps through reflection against a Session whose
 * StepProcessor records each applySteps call as its step ids joined by spaces. The tests check
 * that steps are grouped by phase, one call per group, and that a conflict in one group keeps the
 * later groups from being applied.
 */
package ea.repository.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChangeBatcherTest {

    private final List<String> calls = new ArrayList<String>();

    /**
     * The stub throws on a step id of "conflict" before it records the call, so a failed group
     * leaves no entry in calls.
     */
    private final Session session = new Session(new StepProcessor() {
        @Override
        public void applySteps(StepRef... stepRefs) throws ConflictException {
            StringBuilder call = new StringBuilder();
            for (StepRef ref : stepRefs) {
                call.append(ref.stepId).append(' ');
                if (ref.stepId.equals("conflict")) {
                    throw new ConflictException("conflict");
                }
            }
            calls.add(call.toString().trim());
        }

        @Override
        public void applyStepsWithFilter(TypeFilter<?> filter, StepRef... stepRefs) {
        }
    });

    private void applyGrouped(StepRef... refs) throws Throwable {
        Method method = ChangeBatcher.class.getDeclaredMethod("applyGroupedSteps", StepRef[].class);
        method.setAccessible(true);
        try {
            method.invoke(new ChangeBatcher(session), (Object) refs);
        } catch (InvocationTargetException e) {
            // Unwrapping the reflection exception lets assertThrows see the ConflictException
            // itself rather than InvocationTargetException.
            throw e.getCause();
        }
    }

    @Test
    void appliesOneGroupPerPhaseInFirstSeenOrder() throws Throwable {
        applyGrouped(new StepRef("C1", "x", Phase.C), new StepRef("A1", "x", Phase.A),
                new StepRef("C2", "x", Phase.C));

        // C comes before A because C was seen first, and C2 joins C1's call although A1 stands
        // between them.
        assertEquals(Arrays.asList("C1 C2", "A1"), calls);
    }

    @Test
    void aConflictStopsTheLaterPhases() {
        assertThrows(ConflictException.class,
                () -> applyGrouped(new StepRef("conflict", "x", Phase.B), new StepRef("D1", "x", Phase.D)));
        // The D phase's group never reaches the processor once the B group has thrown.
        assertEquals(Arrays.asList(), calls);
    }
}
