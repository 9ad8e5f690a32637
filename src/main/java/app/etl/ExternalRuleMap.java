package app.etl;

/**
 * Transform rules for external-system objects, kept with an opened diagram.
 */
public class ExternalRuleMap {
}
