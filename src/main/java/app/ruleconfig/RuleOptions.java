package app.ruleconfig;

/**
 * Options of a rule definition.
 */
public class RuleOptions {
}
