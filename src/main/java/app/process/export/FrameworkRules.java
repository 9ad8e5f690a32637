/*
 * Holds one adder per framework aspect; each adder passes a fixed lower-case keyword to a shared
 * check. The rule is appended to the caller's list only when the context covers that keyword.
 * Callers chain these adders to build a rule list and use the boolean to learn whether anything
 * was added. Nothing is removed or deduplicated, so calling the same adder twice adds the same
 * aspect twice.
 */
package app.process.export;

import java.util.List;

import app.rules.RuleContext;

/**
 * The rules of the process frameworks. Each adds its rule when the process covers its aspect,
 * marked initial as the caller says, and answers whether it did.
 */
public final class FrameworkRules {

	private FrameworkRules() {
	}

	/**
	 * The keyword serves both as the coverage test and as the name of the new RuleContext, so the
	 * rule is named exactly as the keyword that matched. Coverage is checked before the list is
	 * touched, so an uncovered aspect leaves the list unchanged and returns false.
	 */
	private static boolean apply(List<RuleContext> ruleList, String aspect, boolean initial, FrameworkContext context) {
		if (!context.covers(aspect)) {
			return false;
		}
		ruleList.add(new RuleContext(aspect, initial));
		return true;
	}

	/**
	 * A part named "Architecture Review" satisfies this rule, since "architecture review" contains
	 * "architect". It does not satisfy applyReviewerRule, whose keyword "reviewer" is longer than
	 * "review".
	 */
	public static boolean applyArchitectRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "architect", initial, context);
	}

	public static boolean applyBalanceRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "balance", initial, context);
	}

	public static boolean applyCommonRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "common", initial, context);
	}

	public static boolean applyConceiveRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "conceive", initial, context);
	}

	public static boolean applyCustomerRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "customer", initial, context);
	}

	public static boolean applyDesignRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "design", initial, context);
	}

	public static boolean applyDevelopmentRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "development", initial, context);
	}

	public static boolean applyEnhancementRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "enhancement", initial, context);
	}

	public static boolean applyGoalRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "goal", initial, context);
	}

	public static boolean applyGovernanceRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "governance", initial, context);
	}

	public static boolean applyInnovationRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "innovation", initial, context);
	}

	public static boolean applyModelRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "model", initial, context);
	}

	public static boolean applyOperationRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "operation", initial, context);
	}

	/**
	 * Any part whose name contains "plan", such as "Project Planning", makes this rule apply.
	 */
	public static boolean applyPlanRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "plan", initial, context);
	}

	public static boolean applyProductionRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "production", initial, context);
	}

	public static boolean applyProposalRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "proposal", initial, context);
	}

	public static boolean applyQualityRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "quality", initial, context);
	}

	public static boolean applyRegulationRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "regulation", initial, context);
	}

	public static boolean applyReviewerRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "reviewer", initial, context);
	}

	public static boolean applyRiskRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "risk", initial, context);
	}

	public static boolean applyScopeRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "scope", initial, context);
	}

	/**
	 * The keyword "test" also matches inside longer words, so a part named "Contest Entry" applies
	 * this rule.
	 */
	public static boolean applyTestRule(List<RuleContext> ruleList, boolean initial, FrameworkContext context) {
		return apply(ruleList, "test", initial, context);
	}
}
