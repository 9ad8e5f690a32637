/*
 * Immutable pair of the XML root node a rule was read from and its options, both kept exactly as
 * given.
 */
package app.rules;

import app.ruleconfig.RuleOptions;
import app.xml.XmlNode;

/**
 * A rule as written in XML: its root node and its options.
 */
public class RuleDefinition {

	private final XmlNode root;
	private final RuleOptions options;

	public RuleDefinition(XmlNode root, RuleOptions options) {
		this.root = root;
		this.options = options;
	}

	public XmlNode getRoot() {
		return root;
	}

	public RuleOptions getOptions() {
		return options;
	}
}
