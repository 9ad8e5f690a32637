/*
 * Turns a FROM ... WHERE query into the model elements it selects. create can first narrow the
 * repository to a named grouping element. resolve then collects the elements of each listed source
 * name. When conditions exist, resolve builds an XML rule of OR-joined AND groups of value checks
 * and evaluates it on each element. parseQuery splits the text into source names and a condition
 * filter.
 */
package ui.filter;

import java.util.ArrayList;

import app.conditions.Condition;
import app.conditions.ConditionSet;
import app.conditions.FilterBuilder;
import app.conditions.FilterParser;
import app.conditions.Operator;
import app.datatable.DiagramElement;
import app.parsing.NameListParser;
import app.query.QueryContext;
import app.model.ModelRepository;
import app.repository.ModelRepositoryView;
import app.rules.RuleContext;
import app.ruleconfig.RuleOptions;
import app.rules.CheckTarget;
import app.rules.Rule;
import app.rules.RuleDefinition;
import app.rules.RuleState;
import app.targets.ElementContext;
import app.values.ResolvedValue;
import app.xml.XmlDocument;
import app.xml.XmlNode;

/**
 * Resolves and validates a query.
 */
public class QueryResolver {

	public static QueryResult create(QueryContext context, ModelRepository workspace, ElementContext elementContext, RuleContext ruleContext) {
		return create(context.getQuery(), context.getContainerName(), workspace, elementContext, ruleContext);
	}

	public static QueryResult create(String query, String containerName, ModelRepository workspace,
			ElementContext elementContext, RuleContext ruleContext) {

		// Limit the workspace to the container group
		if (containerName != null && containerName.length() > 0) {

			// Find the container, or create it
			DiagramElement[] groups = workspace.findElements("AlvoTorGrouping",
					new FilterBuilder().add("name", Operator.Equals, containerName).build());
			DiagramElement group;
			if (groups != null && groups.length > 0) {
				group = groups[0];
			} else {
				// If no grouping with that name exists, one is created and named, so a new
				// container name adds an element to the model.
				group = workspace.createElement("AlvoTorGrouping");
				group.setNameForCreate(containerName);
			}

			// Set the group as the workspace
			if (group != null) {
				// Later lookups run against a view rooted at the group, which keeps the original
				// repository's settings.
				workspace = new ModelRepositoryView(group, group.getModelRepository(),
						workspace.getSettings());
			}

		}

		// Get list of elements
		return resolve(workspace, query, elementContext, ruleContext);

	}

	private static QueryResult resolve(ModelRepository workspace, String query, ElementContext elementContext, RuleContext ruleContext) {

		// No query?
		if (query == null) {
			// A null query selects every element and leaves the result's parsed query null.
			DiagramElement[] elements = workspace.getAllElements().toArray(new DiagramElement[0]);
			return new QueryResult(elements, workspace, null);
		}

		// Parse the query
		ParsedQuery parsedQuery = parseQuery(query);

		// Load elements
		java.util.Collection elements = new ArrayList();
		String[] sources = parsedQuery.names;
		for (int i = 0; i < sources.length; i++) {
			DiagramElement[] folderElements = workspace.findElements(sources[i], null);
			if (folderElements != null) {
				for (int j = 0; j < folderElements.length; j++) {
					// Sources can overlap, so an element found under two names is added only once.
					if (!elements.contains(folderElements[j])) {
						elements.add(folderElements[j]);
					}
				}
			}
		}

		DiagramElement[] found = (DiagramElement[]) elements.toArray(new DiagramElement[elements.size()]);
		// When no source yields anything, the result's elements are null rather than an empty
		// array.
		if (found == null || found.length == 0) {
			return new QueryResult(null, workspace, parsedQuery);
		}

		// Check filter
		if (parsedQuery.conditions.isEmpty()) {
			return new QueryResult(found, workspace, parsedQuery);
		}

		// Validate filter
		XmlNode root = new XmlDocument().getDocumentNode().addChild("Root");
		XmlNode condition = root.addChild("Conditions");
		condition.setAttribute("type", "OR");
		ConditionSet[] list = parsedQuery.conditions.getConditionSets();
		for (int i = 0; i < list.length; i++) {
			XmlNode list2 = condition.addChild("Conditions");
			list2.setAttribute("type", "AND");
			Condition[] subList = list[i].getConditions();
			for (int j = 0; j < subList.length; j++) {

				// Save the name and value
				String name = subList[j].property;
				// Each value is resolved against the repository's context before it is written; an
				// unresolved value leaves the value attribute null.
				ResolvedValue resolvedValue = subList[j].resolve(workspace.getContext());

				// Create the element
				XmlNode newCheck = list2.addChild("ValueChecker");
				newCheck.setAttribute("property", name);
				newCheck.setAttribute("value", resolvedValue == null ? null : resolvedValue.text);
				switch (subList[j].operator) {
				case Equals:
					// An asterisk in the value switches equality to pattern matching, so a value
					// of Test* is checked with like, and NotEquals likewise becomes not like.
					if (resolvedValue != null && resolvedValue.text.contains("*")) {
						newCheck.setAttribute("operator", "like");
					} else {
						newCheck.setAttribute("operator", "equals");
					}
					break;
				case NotEquals:
					if (resolvedValue != null && resolvedValue.text.contains("*")) {
						newCheck.setAttribute("operator", "not like");
					} else {
						newCheck.setAttribute("operator", "not equals");
					}
					break;
				case LessThan:
					newCheck.setAttribute("operator", "less than");
					break;
				case LessThanOrEquals:
					newCheck.setAttribute("operator", "equals or less than");
					break;
				case GreaterThan:
					newCheck.setAttribute("operator", "greater than");
					break;
				case GreaterThanOrEquals:
					newCheck.setAttribute("operator", "equals or greater than");
					break;
				}

			}
		}

		Rule check = Rule.create(new RuleDefinition(root, new RuleOptions()));

		// Run the check
		RuleState targetContext = new RuleState();
		java.util.Collection matching = new ArrayList();
		for (int i = 0; i < found.length; i++) {
			CheckTarget arg = new CheckTarget(found[i], null);
			// Each element gets a fresh CheckTarget while all share one RuleState. An element is
			// added to matching when evaluate returns false.
			if (!check.evaluate(arg, ruleContext, elementContext, targetContext)) {
				matching.add(found[i]);
			}
		}
		return new QueryResult((DiagramElement[]) matching.toArray(new DiagramElement[matching.size()]), workspace,
				parsedQuery);

	}

	public static ParsedQuery parseQuery(String query) {

		// Parse the query
		StringBuffer queryText = new StringBuffer(query);
		// The first five characters are removed regardless of content, so the query must begin
		// with FROM and a space; any further leading spaces are then stripped.
		queryText.delete(0, "FROM ".length());
		while (queryText.length() > 0 && queryText.charAt(0) == ' ') {
			queryText.deleteCharAt(0);
			if (queryText.length() == 0) {
				break;
			}
		}
		// The split happens at the first case-sensitive WHERE found anywhere in the remaining
		// text.
		int whereIndex = queryText.indexOf("WHERE");
		String[] sources;
		FilterBuilder filter;
		if (whereIndex == -1) {
			// Without WHERE, the whole remainder is the name list and the filter stays empty, so
			// resolve returns the collected elements unchecked.
			sources = NameListParser.parse(queryText.toString().trim(), new String[0]).names;
			filter = new FilterBuilder();
		} else {
			String sourceText = queryText.substring(0, whereIndex).trim();
			sourceText = NameListParser.normalize(sourceText);
			sources = NameListParser.parse(sourceText, new String[0]).names;
			// For example, FROM Class, Actor WHERE name = x yields the source text Class, Actor
			// and passes name = x to FilterParser, because this delete also drops WHERE and the
			// space after it.
			String conditionText = queryText.delete(0, whereIndex + "WHERE ".length()).toString();
			filter = FilterParser.parse(conditionText);
		}
		return new ParsedQuery(sources, filter);
	}

}
