/*
 * Pins the rule lists that the aspect, full and goal rule sets derive. Each list is read through
 * Arrays.toString, so its order and its (initial) marks are compared in one string. The first test
 * builds a Delivery process with five named steps, and the second gives a FrameworkContext two
 * phase names directly.
 */
package app.process.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

class RuleSetTest {

    @Test
    void aspectRulesStartTheExclusiveChainAtTheFirstPhaseFound() {
        ModelRepository project = ModelRepository.create();
        DiagramElement process = project.createNamedElement("Process", "Delivery");
        for (String name : new String[] { "Quality Review", "Test Plan", "Design", "System Architect", "Reviewer Board" }) {
            process.createChild("Step", name);
        }

        // The expected order is not the order of the steps: design comes before test, and
        // architect appears twice, once marked initial.
        String rules = Arrays.toString(AspectRuleSet.collectRules(FrameworkContext.of(process)));

        assertEquals("[quality, design (initial), test, architect (initial), architect, reviewer (initial)]", rules);
    }

    @Test
    void theFullSetAddsConceiveWithoutStartingTheChainWithIt() {
        FrameworkContext context = new FrameworkContext(new String[] { "Conceive", "Development" });

        // From the same context the full set leaves conceive unmarked and marks development, while
        // the goal set marks conceive instead.
        assertEquals("[conceive, development (initial)]", Arrays.toString(FullRuleSet.collectRules(context)));
        assertEquals("[conceive (initial), development]", Arrays.toString(GoalRuleSet.collectRules(context)));
    }
}
