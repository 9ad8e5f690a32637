/*
 * Applies the plan, goal and common rules with a fixed false flag. It then runs the chain from
 * conceive to enhancement, where each step gets true only while no earlier step returned true. Two
 * architect calls and the reviewer rule come last. collectRules creates the list and returns it as
 * an array, and collectRulesInto appends to a list the caller owns.
 */
package app.process.export;

import java.util.ArrayList;
import java.util.List;

import app.rules.RuleContext;

public class GoalRuleSet {
	public static RuleContext[] collectRules(FrameworkContext context){
		List<RuleContext> ruleList= new ArrayList<RuleContext>(8);
		collectRulesInto(ruleList, context);
		// The array follows the order of the apply calls.
		return ruleList.toArray(new RuleContext[ruleList.size()]);
	}
	
	public static void collectRulesInto(List<RuleContext> ruleList, FrameworkContext context){
		FrameworkRules.applyPlanRule(ruleList, false, context);
		FrameworkRules.applyGoalRule(ruleList, false, context);
		FrameworkRules.applyCommonRule(ruleList, false, context);
		// each flag below turns false once an earlier rule of the chain returned true
		boolean hasConceive = FrameworkRules.applyConceiveRule(ruleList, true, context);
		boolean hasDesign = FrameworkRules.applyDesignRule(ruleList, !hasConceive, context);
		// Example: with conceive false and design true, development and every later chain step
		// receive false.
		boolean hasDevelopment = FrameworkRules.applyDevelopmentRule(ruleList, !(hasConceive || hasDesign), context);
		boolean hasTest = FrameworkRules.applyTestRule(ruleList, !(hasConceive || hasDesign || hasDevelopment), context);
		boolean hasProduction = FrameworkRules.applyProductionRule(ruleList, !(hasConceive || hasDesign || hasDevelopment || hasTest), context);
		boolean hasOperation = FrameworkRules.applyOperationRule(ruleList, !(hasConceive || hasDesign || hasDevelopment || hasTest || hasProduction), context);
		boolean hasEnhancement = FrameworkRules.applyEnhancementRule(ruleList, !(hasConceive || hasDesign || hasDevelopment || hasTest || hasProduction || hasOperation), context);
		boolean hasSystemArchitect = FrameworkRules.applyArchitectRule(ruleList, true, context);
		// Passed true only when the first architect call returned false.
		boolean hasConductor = FrameworkRules.applyArchitectRule(ruleList, !hasSystemArchitect, context);
		FrameworkRules.applyReviewerRule(ruleList, true, context);
	}
}
