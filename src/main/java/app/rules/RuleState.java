package app.rules;

/**
 * The state of one run of checks over several targets.
 */
public class RuleState {
}
