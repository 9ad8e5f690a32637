/*
 * Collects framework rules by calling FrameworkRules apply methods in a fixed order on one shared
 * list and context. Fourteen calls take a fixed false flag. The conceive rule is one of these
 * fourteen, so the exclusive chain here begins at design and runs to enhancement. Two architect
 * calls and the reviewer rule follow the chain. collectRules creates the list and returns its
 * contents as an array. collectRulesInto appends to a list the caller supplies.
 */
package app.process.export;

import java.util.ArrayList;
import java.util.List;

import app.rules.RuleContext;

public class FullRuleSet {
	public static RuleContext[] collectRules(FrameworkContext context){
		List<RuleContext> ruleList= new ArrayList<RuleContext>(8);
		collectRulesInto(ruleList, context);
		// The array order is the order in which the apply calls below left entries in the list.
		return ruleList.toArray(new RuleContext[ruleList.size()]);
	}
	
	public static void collectRulesInto(List<RuleContext> ruleList, FrameworkContext context){
		FrameworkRules.applyCustomerRule(ruleList, false, context);
		FrameworkRules.applyPlanRule(ruleList, false, context);
		FrameworkRules.applyModelRule(ruleList, false, context);
		FrameworkRules.applyProposalRule(ruleList, false, context);
		FrameworkRules.applyInnovationRule(ruleList, false, context);
		FrameworkRules.applyRegulationRule(ruleList, false, context);
		FrameworkRules.applyConceiveRule(ruleList, false, context);
		FrameworkRules.applyRiskRule(ruleList, false, context);
		FrameworkRules.applyGoalRule(ruleList, false, context);
		FrameworkRules.applyBalanceRule(ruleList, false, context);
		FrameworkRules.applyGovernanceRule(ruleList, false, context);
		FrameworkRules.applyScopeRule(ruleList, false, context);
		FrameworkRules.applyCommonRule(ruleList, false, context);
		FrameworkRules.applyQualityRule(ruleList, false, context);
		// each flag below turns false once an earlier rule of the chain returned true
		boolean hasDesign = FrameworkRules.applyDesignRule(ruleList, true, context);
		// Example: if design returns false and development returns true, then test, production,
		// operation and enhancement each receive false.
		boolean hasDevelopment = FrameworkRules.applyDevelopmentRule(ruleList, !hasDesign, context);
		boolean hasTest = FrameworkRules.applyTestRule(ruleList, !(hasDesign || hasDevelopment), context);
		boolean hasProduction = FrameworkRules.applyProductionRule(ruleList, !(hasDesign || hasDevelopment || hasTest), context);
		boolean hasOperation = FrameworkRules.applyOperationRule(ruleList, !(hasDesign || hasDevelopment || hasTest || hasProduction), context);
		boolean hasEnhancement = FrameworkRules.applyEnhancementRule(ruleList, !(hasDesign || hasDevelopment || hasTest || hasProduction || hasOperation), context);
		boolean hasSystemArchitect = FrameworkRules.applyArchitectRule(ruleList, true, context);
		// This second architect call is passed true only when the first architect call returned
		// false.
		boolean hasConductor = FrameworkRules.applyArchitectRule(ruleList, !hasSystemArchitect, context);
		FrameworkRules.applyReviewerRule(ruleList, true, context);
	}
}
