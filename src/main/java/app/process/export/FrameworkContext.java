/*
 * Collects the names of a process element's children as lower-cased aspect names, kept in
 * first-seen order and without duplicates. It answers by a substring search whether any of those
 * names mentions an aspect. showRules builds such a context from the selected element and shows
 * what each rule set collects from it.
 */
package app.process.export;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import app.datatable.DiagramElement;

/**
 * The aspects a process covers: the names of its parts, in lower case.
 */
public class FrameworkContext {

	private final Set<String> aspects = new LinkedHashSet<String>();

	public FrameworkContext(String[] names) {
		for (String name : names) {
			// Lower-casing with the root locale keeps matching independent of the user's locale;
			// covers does not lower-case its argument, so an aspect asked for must already be in
			// lower case.
			aspects.add(name.toLowerCase(Locale.ROOT));
		}
	}

	/** The aspects named by the children of the process element. */
	public static FrameworkContext of(DiagramElement process) {
		Set<String> names = new LinkedHashSet<String>();
		for (Iterator it = process.childIterator(); it.hasNext();) {
			String name = ((DiagramElement) it.next()).getName();
			// Children without a name are skipped, and duplicate names collapse into one entry of
			// the set.
			if (name != null) {
				names.add(name);
			}
		}
		return new FrameworkContext(names.toArray(new String[names.size()]));
	}

	/** Whether a part of the process names the aspect (its name holds the word). */
	public boolean covers(String aspect) {
		for (String name : aspects) {
			// This is a plain substring test: a part named "Test Planning" covers both "test" and
			// "plan".
			if (name.contains(aspect)) {
				return true;
			}
		}
		return false;
	}

	/** Shows, for the process selected, the rules that each framework rule set collects. */
	public static void showRules(java.awt.Component parent, DiagramElement process) {
		if (process == null) {
			javax.swing.JOptionPane.showMessageDialog(parent, "Select a process element (its children name the aspects) in the model tree.");
			return;
		}
		FrameworkContext c = of(process);
		javax.swing.JOptionPane.showMessageDialog(parent, "Full: " + java.util.Arrays.toString(FullRuleSet.collectRules(c))
				+ "\nAspect: " + java.util.Arrays.toString(AspectRuleSet.collectRules(c))
				+ "\nGoal: " + java.util.Arrays.toString(GoalRuleSet.collectRules(c))
				+ "\nResource: " + java.util.Arrays.toString(ResourceRuleSet.collectRules(c))
				+ "\nRisk: " + java.util.Arrays.toString(RiskRuleSet.collectRules(c)),
				"Framework Rules of " + process.getName(), javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}
}
