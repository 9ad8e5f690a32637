/*
 * Picks out rules named "syncDeliverables" that carry at least three arguments.
 */
package app.matching;

import app.rules.Rule;

/**
 * Finds the rule that syncs a scrum project's deliverables into a sprint:
 * "syncDeliverables(changeset role, user role, sprint role)".
 */
public class RuleMatcher
{
    public static final String SYNC_DELIVERABLES = "syncDeliverables";

    public boolean matches(Rule rule)
    {
        // Extra arguments beyond three still match; a rule with two arguments does not.
        return SYNC_DELIVERABLES.equals(rule.name) && rule.arguments.size() >= 3;
    }
}
