/*
 * Pairs a rule name with a flag that marks the start of a chain. toString appends " (initial)" to
 * flagged rules, so printed lists show which rule opens a chain.
 */
package app.rules;

/**
 * A rule of a process framework: the aspect it covers and whether it starts its chain.
 */
public class RuleContext {

	private final String name;
	private final boolean initial;

	public RuleContext(String name, boolean initial) {
		this.name = name;
		this.initial = initial;
	}

	public String getName() {
		return name;
	}

	/** Whether the rule is the first of its chain, or stands alone as the first. */
	public boolean isInitial() {
		return initial;
	}

	@Override
	public String toString() {
		return initial ? name + " (initial)" : name;
	}
}
