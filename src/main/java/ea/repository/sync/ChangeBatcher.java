/*
 * Groups step references by phase and sends each group to the session's processor, one call per
 * phase, in the order the phases first appear. Both methods group the same way, and the second
 * also passes a type filter built from a model query.
 */
package ea.repository.sync;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import v.modelfilter.ModelFilter;

class ChangeBatcher {

    final Session session;

    ChangeBatcher(Session session) {
        this.session = session;
    }

    /**
     * The list keeps the phases in first-seen order, which the HashMap alone would not. For
     * example, refs with phases A, B, A give two calls: [ref1, ref3] and then [ref2]. A
     * ConflictException from any call stops the remaining phases.
     */
    private void applyGroupedSteps(StepRef... stepRefs) throws ConflictException {
        Collection<Phase> phases = new ArrayList<Phase>();
        Map<Phase, Collection<StepRef>> map = new HashMap<Phase, Collection<StepRef>>();
        for (StepRef sref : stepRefs) {
            Phase phase = sref.phase;
            Collection<StepRef> steps = map.get(phase);
            if (steps == null) {
                steps = new ArrayList<StepRef>();
                phases.add(phase);
                map.put(phase, steps);
            }
            steps.add(sref);
        }
        for (Phase p : phases) {
            Collection<StepRef> steps = map.get(p);
            session.processor.applySteps(steps.toArray(new StepRef[steps.size()]));
        }
    }

    private void applyGroupedWithQuery(ModelFilter query, StepRef... stepRefs) throws ConflictException {
        Collection<Phase> phases = new ArrayList<Phase>();
        Map<Phase, Collection<StepRef>> map = new HashMap<Phase, Collection<StepRef>>();
        for (StepRef sref : stepRefs) {
            Phase phase = sref.phase;
            Collection<StepRef> steps = map.get(phase);
            if (steps == null) {
                steps = new ArrayList<StepRef>();
                phases.add(phase);
                map.put(phase, steps);
            }
            steps.add(sref);
        }
        for (Phase p : phases) {
            Collection<StepRef> steps = map.get(p);
            // A new filter is built from the same query for each phase group.
            TypeFilter<?> filter = new TypeFilter<>(query);
            session.processor.applyStepsWithFilter(filter, steps.toArray(new StepRef[steps.size()]));
        }
    }
    
}
