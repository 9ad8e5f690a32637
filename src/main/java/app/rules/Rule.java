/*
 * Evaluates a condition tree read from a RuleDefinition against one element. evaluate passes each
 * top-level node to holds, which recurses through condition groups down to value checkers. compare
 * then applies a checker's operator to the element's property text. Rules are built either by
 * create from a definition or from a name and arguments, and the latter leaves the definition
 * null.
 */
package app.rules;

import app.datatable.DiagramElement;
import app.targets.ElementContext;
import app.xml.XmlNode;
import v.model.PatternMatcher;

/**
 * A rule made of condition nodes: "Conditions" nodes of type OR (one child must hold) or AND
 * (all must hold), and "ValueChecker" nodes that compare an element's property with a value by
 * an operator: "equals", "not equals", "like" and "not like" (where '*' in the value stands for
 * any text), "less than", "equals or less than", "greater than" and "equals or greater than"
 * (numbers where both texts are numbers, else texts). The conditions say what an element must
 * meet; evaluate tells whether the element breaks the rule.
 */
public class Rule {

	private final RuleDefinition definition;

	/** The name of a rule read from a rule source, or null. */
	public final String name;

	/** The arguments of a rule read from a rule source, in order; empty for a defined rule. */
	public final java.util.List<RuleArgument> arguments;

	private Rule(RuleDefinition definition) {
		this.definition = definition;
		this.name = null;
		this.arguments = java.util.Collections.emptyList();
	}

	/** A rule read from a rule source: its name and arguments. */
	Rule(String name, java.util.List<RuleArgument> arguments) {
		this.definition = null;
		this.name = name;
		this.arguments = arguments;
	}

	public static Rule create(RuleDefinition definition) {
		return new Rule(definition);
	}

	/** TRUE if the target's element does not meet the rule's conditions. */
	public boolean evaluate(CheckTarget target, RuleContext ruleContext, ElementContext elementContext, RuleState state) {
		// Top-level nodes act as an implicit AND: the first node that does not hold makes the
		// element break the rule, and a root with no children is never broken.
		for (XmlNode node : definition.getRoot().getChildren()) {
			if (!holds(node, target.getElement())) {
				return true;
			}
		}
		return false;
	}

	private static boolean holds(XmlNode node, DiagramElement element) {
		if ("ValueChecker".equals(node.getName())) {
			return compare(element.getModelPropertyAsString(node.getAttribute("property")), node.getAttribute("operator"),
					node.getAttribute("value"));
		}
		// Any type other than OR, including a missing type, is treated as AND.
		boolean any = "OR".equals(node.getAttribute("type"));
		XmlNode[] children = node.getChildren();
		for (XmlNode child : children) {
			// Short-circuits: an OR returns true at the first child that holds, and an AND returns
			// false at the first child that fails.
			if (holds(child, element) == any) {
				return any;
			}
		}
		// Reached only when no child decided the result. An AND then holds, while an OR holds only
		// if it has no children, so an empty OR counts as met.
		return !any || children.length == 0;
	}

	private static boolean compare(String actual, String operator, String value) {
		if ("equals".equals(operator)) {
			// A missing property never equals a value and always counts as not equal.
			return actual != null && actual.equals(value);
		} else if ("not equals".equals(operator)) {
			return actual == null || !actual.equals(value);
		} else if ("like".equals(operator)) {
			return new PatternMatcher(new String[] { value }).matches(actual);
		} else if ("not like".equals(operator)) {
			return !new PatternMatcher(new String[] { value }).matches(actual);
		}
		// Ordering operators fail on a missing property or value. An unrecognised operator also
		// returns false here rather than reaching the exception.
		if (actual == null || value == null) {
			return false;
		}
		int order;
		try {
			// The comparison is numeric only when both texts parse. "10" greater than "9" is true,
			// whereas "10" against "9x" compares as text, where "10" sorts before "9x".
			order = Double.compare(Double.parseDouble(actual), Double.parseDouble(value));
		} catch (NumberFormatException e) {
			order = actual.compareTo(value);
		}
		if ("less than".equals(operator)) {
			return order < 0;
		} else if ("equals or less than".equals(operator)) {
			return order <= 0;
		} else if ("greater than".equals(operator)) {
			return order > 0;
		} else if ("equals or greater than".equals(operator)) {
			return order >= 0;
		}
		throw new IllegalArgumentException("Unknown operator: " + operator);
	}
}
