/*
 * Picks the model elements that a table specification should list, and wraps each one in a
 * SelectedElement paired with the repository of the scope it came from. selectByScope reads the
 * spec and hands off to one collector based on its column scope. When a name-driven collector
 * returns null, selectByScope falls back to collecting every filtered element. Most collectors
 * walk the scopes that ViewSupport.selectScopes picks under the deep flag, iterate the elements
 * that match any ModelFilter and the meta filter, and test each element against diagrams, labels
 * or its parent chain. Each collector creates its own LookupCache and draws one Lookup per scope
 * repository from it, so nothing carries over from one call to the next.
 */
package app.selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import app.ModelManager;
import app.conditions.Condition;
import app.conditions.ConditionSet;
import app.conditions.FilterParser;
import app.conditions.Operator;
import app.content.DiagramContent;
import app.model.ModelRepository;
import app.datatable.ColumnElement;
import app.datatable.ConnectorElement;
import app.datatable.DiagramElement;
import app.datatable.ElementProxy;
import app.datatable.Model;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelID;
import app.datatable.ModelScope;
import app.datatable.RelationEnd;
import app.datatable.RelationshipElement;
import app.util.Lookup;
import app.util.NameNormalizer;
import app.cache.LookupCache;
import v.modelfilter.ElementHandle;
import app.datatable.MetaModelElement;
import v.modelfilter.ModelFilter;
import v.modelfilter.ViewSupport;
import app.info.ElementInfo;
import app.info.InfoNode;
import app.info.InfoRef;
import app.etl.ColumnScope;
import app.etl.Diagram;
import app.etl.DiagramRenderer;
import app.etl.EtlTableSpec;
import app.etl.ModelFolder;
import app.etl.PropertyDiagram;

/**
 * Holds no state: selectByScope is the only instance method and every helper is static, so one
 * instance can serve any number of specs.
 */
public class ElementSelector {
	/**
	 * Model, Diagram, Step and ArtifactScope first try their name-based collector. They fall
	 * through to collectModelElements when names are missing or that collector returns null.
	 * AllDiagrams, NoDiagram, AllLabels, NoModel and NoLabel return their collector's array
	 * directly. Label returns collectByLabelIds as is when names exist, so a null from it reaches
	 * the caller; without names, Label also falls back.
	 */
	public final SelectedElement[] selectByScope(EtlTableSpec spec) {
		ModelRepository repository = spec.getModelRepository();
		boolean deep = spec.isDeep();
		String[] names = spec.getNames();
		MetaModelElement metaFilter = spec.getMetaFilter();
		ColumnScope columnScope = spec.getColumnScope();
		SelectedElement[] precomputed = spec.getPrecomputed();

		// A non-null precomputed array, even an empty one, ends the selection here, and the
		// filters are never read.
		if (precomputed != null) {
			return precomputed;
		}

		ModelFilter[] filters = spec.getModelFilters();
		// Switching on a null column scope throws NullPointerException, so the spec must always
		// carry one.
		switch (columnScope) {
		case Model: {
			// A null name array and an empty one both skip the lookup and lead to the full element
			// listing.
			if (names != null && names.length > 0) {
				SelectedElement[] resolved = selectByNames(filters, repository, names, deep, metaFilter);
				if (resolved != null) {
					return resolved;
				}
			}
			break;
		}
		case AllDiagrams:
			return collectDiagramElements(filters, repository, deep, metaFilter);
		case Diagram:
			if (names != null && names.length > 0) {
				SelectedElement[] resolved = resolveByIds(filters, repository, names, deep, metaFilter);
				if (resolved != null) {
					return resolved;
				}
			}
			break;
		case NoDiagram:
			return collectUnconnectedElements(filters, repository, deep, metaFilter);
		case AllLabels:
			return collectLabeledElements(filters, repository, deep, metaFilter);
		case NoModel:
			return collectDiagramMmeElements(filters, repository, deep, metaFilter);
		case Label:
			if (names != null && names.length > 0) {
				return collectByLabelIds(filters, repository, names, deep, metaFilter);
			}
			break;
		case NoLabel:
			return collectUnlabeledElements(filters, repository, deep, metaFilter);
		case Step:
			if (names != null && names.length > 0) {
				SelectedElement[] resolved = selectStepElements(filters, repository, names, deep, metaFilter);
				if (resolved != null) {
					return resolved;
				}
			}
			break;
		case ArtifactScope:
			if (names != null && names.length > 0) {
				SelectedElement[] resolved = selectArtifactScopeElements(filters, repository, names, deep, metaFilter);
				if (resolved != null) {
					return resolved;
				}
			}
			break;
		// Project, and any constant not listed here, has no collector of its own and uses the full
		// listing below.
		case Project:
		default:
			break;
		}

		// Reached by Project and by the name-driven cases whose lookup was skipped or returned
		// null. An empty array from those collectors is returned above and never lands here.
		return collectModelElements(filters, repository, deep, metaFilter);
	}

	/**
	 * Same as the general collector but with no meta filter, for callers outside this class.
	 */
	public static SelectedElement[] collectModelElementsDefault(ModelFilter[] filters, ModelRepository repository,
			boolean deep) {
		return collectModelElements(filters, repository, deep, null);
	}

	/**
	 * For each selected scope, lists every element that matches any filter. It then appends a
	 * DiagramMmeRef for each diagram in that scope whose name equals the name of a filter typed
	 * "DiagramMme". Nothing is deduplicated, so a diagram named by two such filters is added
	 * twice.
	 */
	private static SelectedElement[] collectModelElements(ModelFilter[] filters, ModelRepository repository,
			boolean deep, MetaModelElement metaFilter) {
		Collection collected = new ArrayList();
		ModelScope[] scopes = ViewSupport.selectScopes(repository.getScopes(), deep);

		for (ModelScope scope : scopes) {
			ModelRepository scopeRepository = scope.getRepository();
			Iterator iterator = ModelFilter.iterateElementsOfAny(filters, scope, metaFilter);

			while (iterator.hasNext()) {
				ColumnElement element = (ColumnElement) iterator.next();
				collected.add(new SelectedElement(element, scopeRepository));
			}

			if (filters != null) {
				for (ModelFilter filter : filters) {
					if ("DiagramMme".equals(filter.getModelType())) {
						String name = filter.name;
						Diagram[] diagrams = scopeRepository.getRenderer().getDiagrams();
						if (diagrams != null) {
							for (Diagram diagram : diagrams) {
								// The name test uses String.equals, so it is exact and case
								// sensitive. Diagrams that have an owner element are included
								// here, unlike in collectDiagramMmeElements.
								if (diagram.getName().equals(name)) {
									DiagramMmeRef mmeRef = new DiagramMmeRef(diagram, scopeRepository);
									collected.add(new SelectedElement(mmeRef, scopeRepository));
								}
							}
						}
					}
				}
			}
		}

		return (SelectedElement[]) collected.toArray(new SelectedElement[collected.size()]);
	}

	/**
	 * Collects elements that appear on diagrams, in two passes per scope. The first pass keeps
	 * filtered elements that isInAnyModel finds in a diagram of any selected scope of the root
	 * repository. The second adds the contents of each PropertyDiagram in the scope, using
	 * findElements per filter, or getAllElements when there are no filters. The meta filter
	 * applies only to the first pass.
	 */
	private static SelectedElement[] collectDiagramElements(ModelFilter[] filters, ModelRepository repository,
			boolean deep, MetaModelElement metaFilter) {
		Collection result = new ArrayList();
		// Despite its name, this holds element objects, and ArrayList.contains compares them with
		// equals in a linear scan. The list is shared across all scopes, so an element reached
		// twice is kept once, in the first scope that reached it.
		Collection existingIds = new ArrayList();
		LookupCache lookups = new LookupCache();
		ModelScope[] scopes = ViewSupport.selectScopes(repository.getScopes(), deep);

		for (ModelScope scope : scopes) {
			ModelRepository scopeRepository = scope.getRepository();
			Diagram[] diagrams = scopeRepository.getRenderer().getDiagrams();
			// A scope with a null or empty diagram array contributes nothing, not even its
			// filtered elements.
			if (diagrams != null && diagrams.length != 0) {
				Iterator iterator = ModelFilter.iterateElementsOfAny(filters, scope, metaFilter);

				while (iterator.hasNext()) {
					ColumnElement element = (ColumnElement) iterator.next();
					// The check runs against the root repository's scopes, not just the current
					// one, so an element may qualify through a diagram in another scope.
					if (isInAnyModel(element, repository, deep, lookups)) {
						result.add(new SelectedElement(element, scopeRepository));
						existingIds.add(element);
					}
				}

				for (Diagram diagram : diagrams) {
					// Other diagram kinds add nothing in this pass.
					if (!(diagram instanceof PropertyDiagram)) {
						continue;
					}

					PropertyDiagram propertyDiagram = (PropertyDiagram) diagram;
					DiagramContent modelRepository = propertyDiagram.getProperties()
							.getModelRepository();
					if (filters != null && filters.length != 0) {
						for (ModelFilter filter : filters) {
							DiagramElement[] elements = modelRepository.findElements(filter);
							if (elements != null) {
								for (DiagramElement element : elements) {
									if (!existingIds.contains(element)) {
										result.add(new SelectedElement(element, scopeRepository));
										existingIds.add(element);
									}
								}
							}
						}
						// When filters are present, only findElements results count; the
						// getAllElements listing below serves only the filter-less case.
						continue;
					}

					DiagramElement[] elements = modelRepository.getAllElements();
					if (elements != null) {
						for (DiagramElement element : elements) {
							if (!existingIds.contains(element)) {
								result.add(new SelectedElement(element, scopeRepository));
								existingIds.add(element);
							}
						}
					}
				}
			}
		}

		return (SelectedElement[]) result.toArray(new SelectedElement[result.size()]);
	}

	/**
	 * Selects filtered elements that appear on no diagram. For each scope, it first gathers
	 * everything that the scope's property diagrams contain, filtered the same way as in
	 * collectDiagramElements. It then keeps the iterator elements that are neither in that list
	 * nor found by isInAnyModel across the root repository's scopes.
	 */
	private static SelectedElement[] collectUnconnectedElements(ModelFilter[] filters, ModelRepository repository,
			boolean deep, MetaModelElement metaFilter) {
		Collection result = new ArrayList();
		LookupCache lookups = new LookupCache();
		ModelScope[] scopes = ViewSupport.selectScopes(repository.getScopes(), deep);

		for (ModelScope scope : scopes) {
			ModelRepository scopeRepository = scope.getRepository();
			// Rebuilt for each scope, so this list only excludes elements from the current scope's
			// property diagrams; isInAnyModel covers the diagrams of all selected scopes.
			Collection knownElements = new ArrayList();
			Diagram[] diagrams = scopeRepository.getRenderer().getDiagrams();
			if (diagrams != null) {
				for (Diagram diagram : diagrams) {
					if (!(diagram instanceof PropertyDiagram)) {
						continue;
					}

					PropertyDiagram propertyDiagram = (PropertyDiagram) diagram;
					DiagramContent modelRepository = propertyDiagram.getProperties()
							.getModelRepository();
					if (filters != null && filters.length != 0) {
						for (ModelFilter filter : filters) {
							DiagramElement[] elements = modelRepository.findElements(filter);
							if (elements == null) {
								continue;
							}

							for (DiagramElement element : elements) {
								knownElements.add(element);
							}
						}
						continue;
					}

					DiagramElement[] elements = modelRepository.getAllElements();
					if (elements != null) {
						for (DiagramElement element : elements) {
							knownElements.add(element);
						}
					}
				}
			}

			Iterator iterator = ModelFilter.iterateElementsOfAny(filters, scope, metaFilter);
			while (iterator.hasNext()) {
				ColumnElement element = (ColumnElement) iterator.next();
				// The list check runs first, so elements already known from a property diagram
				// skip the diagram scan inside isInAnyModel.
				if (!knownElements.contains(element) && !isInAnyModel(element, repository, deep, lookups)) {
					result.add(new SelectedElement(element, scopeRepository));
				}
			}
		}

		return (SelectedElement[]) result.toArray(new SelectedElement[result.size()]);
	}

	/**
	 * Selects the elements shown on the diagrams whose names are given. Property diagrams
	 * contribute their content as in collectDiagramElements, but deduplicated by element id and
	 * tagged with the diagram's own scope repository. Other diagrams go through the
	 * filter-equality test below. Returns null only when no diagram matches the names, so an empty
	 * array still counts as a result for selectByScope.
	 */
	private static SelectedElement[] resolveByIds(ModelFilter[] filters, ModelRepository repository, String[] names,
			boolean deep, MetaModelElement metaFilter) {
		Diagram[] diagrams = ViewSupport.findDiagramsByNames(names, repository.getScopes());
		if (diagrams != null && diagrams.length != 0) {
			// When filters is null or empty, this set stays empty, so non-property diagrams
			// contribute nothing at all.
			Collection filterSet = new HashSet();
			if (filters != null) {
				for (ModelFilter filter : filters) {
					filterSet.add(filter);
				}
			}

			Collection results = new ArrayList();
			// Shared across all named diagrams, so an element shown on two of them is added once,
			// with the repository of the first diagram that reached it.
			Collection existingIds = new ArrayList();

			for (Diagram diagram : diagrams) {
				if (diagram instanceof PropertyDiagram) {
					PropertyDiagram propertyDiagram = (PropertyDiagram) diagram;
					DiagramContent modelRepository = propertyDiagram.getProperties().getModelRepository();
					// The repository comes from the diagram's scope, not from the individual
					// elements.
					ModelRepository scopeRepository = propertyDiagram.getScope().getRepository();
					if (filters != null && filters.length != 0) {
						for (ModelFilter filter : filters) {
							DiagramElement[] elements = modelRepository.findElements(filter);
							if (elements != null) {
								for (DiagramElement element : elements) {
									if (!existingIds.contains(element.getId())) {
										existingIds.add(element.getId());
										results.add(new SelectedElement(element, scopeRepository));
									}
								}
							}
						}
						continue;
					}

					DiagramElement[] elements = modelRepository.getAllElements();
					if (elements != null) {
						for (DiagramElement element : elements) {
							if (!existingIds.contains(element.getId())) {
								existingIds.add(element.getId());
								results.add(new SelectedElement(element, scopeRepository));
							}
						}
					}
					continue;
				}

				// Non-property diagrams contribute the elements they show. An element is kept only
				// if filterSet holds ModelFilter.ofElement for it, which depends on ModelFilter
				// equality. Unless deep is set, the element must also belong to the root
				// repository's scopes.
				Collection candidates = new ArrayList();
				// Every element shown on such a diagram must be a ColumnElement, or the cast
				// throws ClassCastException.
				for (DiagramElement diagramFolderElement : new DiagramContent(diagram).getAllElements()) {
					ColumnElement columnElement = (ColumnElement) diagramFolderElement;
					if (filterSet.contains(ModelFilter.ofElement(columnElement))) {
						if (deep || repository.getScopes().containsElement(diagramFolderElement)) {
							// The id is recorded here, before filterElementsWith runs, so it
							// counts as seen even if that filtering later drops the element.
							if (!existingIds.contains(diagramFolderElement.getId())) {
								existingIds.add(diagramFolderElement.getId());
								candidates.add(diagramFolderElement);
							}
						}
					}
				}

				DiagramElement[] candidateElements = (DiagramElement[]) candidates
						.toArray(new DiagramElement[candidates.size()]);

				// This is the only place in this method where the meta filter applies; the
				// property-diagram content above is not checked against it.
				for (DiagramElement element : ModelFilter.filterElementsWith(candidateElements, filters, metaFilter)) {
					ModelRepository scopeRepository = null;
					if (element.getModelRepository() != null) {
						scopeRepository = element.getModelRepository().getRepository();
					}

					// Elements without a model repository of their own are attributed to the root
					// repository.
					if (scopeRepository == null) {
						scopeRepository = repository;
					}

					results.add(new SelectedElement(element, scopeRepository));
				}
			}

			return (SelectedElement[]) results.toArray(new SelectedElement[results.size()]);
		}

		return null;
	}
	/**
	 * Answers whether the element's id matches in any diagram of any selected scope of the root
	 * repository, stopping at the first hit. The Lookup for each scope repository comes from the
	 * caller's cache, so one cache serves every element a collector checks. The cost per element
	 * grows with the number of scopes times the number of diagrams.
	 */
	private static boolean isInAnyModel(ColumnElement element, ModelRepository repository, boolean deep,
			LookupCache lookups) {
		String id = element.getId();
		ModelScope[] scopes = ViewSupport.selectScopes(repository.getScopes(), deep);

		for (ModelScope scope : scopes) {
			ModelRepository scopeRepository = scope.getRepository();
			DiagramRenderer renderer = scopeRepository.getRenderer();
			Lookup lookup = lookups.lookupFor(scopeRepository);
			Diagram[] diagrams = renderer.getDiagrams();
			if (diagrams != null) {
				for (Diagram diagram : diagrams) {
					if (ViewSupport.matchesIdInModel(diagram, id, lookup)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Backs the NoModel scope. For each scope it lists elements from ModelFilter.iterateElements,
	 * rather than iterateElementsOfAny as elsewhere. It then adds a DiagramMmeRef for each diagram
	 * that is named by a "DiagramMme" filter and has no owner element.
	 */
	private static SelectedElement[] collectDiagramMmeElements(ModelFilter[] filters, ModelRepository repository,
			boolean deep, MetaModelElement metaFilter) {
		Collection result = new ArrayList();
		ModelScope[] scopes = ViewSupport.selectScopes(repository.getScopes(), deep);

		for (ModelScope scope : scopes) {
			ModelRepository scopeRepository = scope.getRepository();
			Iterator iterator = ModelFilter.iterateElements(filters, scope, metaFilter);

			while (iterator.hasNext()) {
				ColumnElement element = (ColumnElement) iterator.next();
				result.add(new SelectedElement(element, scopeRepository));
			}

			if (filters != null) {
				for (ModelFilter filter : filters) {
					if ("DiagramMme".equals(filter.getModelType())) {
						String name = filter.name;
						Diagram[] diagrams = scopeRepository.getRenderer().getDiagrams();
						if (diagrams != null) {
							for (Diagram diagram : diagrams) {
								// Diagrams that have an owner are left to selectElements, which
								// adds them only when the owner is matched.
								if (diagram.getName().equals(name) && diagram.getOwnerElement() == null) {
									DiagramMmeRef mmeRef = new DiagramMmeRef(diagram, scopeRepository);
									result.add(new SelectedElement(mmeRef, scopeRepository));
								}
							}
						}
					}
				}
			}
		}

		return (SelectedElement[]) result.toArray(new SelectedElement[result.size()]);
	}

	/**
	 * Same as selectByNames without a meta filter.
	 */
	@Deprecated
	public static SelectedElement[] selectByNamesWithoutContext(ModelFilter[] filters, ModelRepository repository,
			String[] names, boolean deep) {
		return selectByNames(filters, repository, names, deep, (MetaModelElement) null);
	}

	public static SelectedElement[] selectByNames(ModelFilter[] filters, ModelRepository repository, String[] names,
			boolean deep, MetaModelElement metaFilter) {
		return selectElements(filters, repository, names, deep, SelectMode.normal, metaFilter);
	}

	private static SelectedElement[] selectStepElements(ModelFilter[] filters, ModelRepository repository, String[] names,
			boolean deep, MetaModelElement metaFilter) {
		return selectElements(filters, repository, names, deep, SelectMode.step, metaFilter);
	}

	private static SelectedElement[] selectArtifactScopeElements(ModelFilter[] filters, ModelRepository repository,
			String[] names, boolean deep, MetaModelElement metaFilter) {
		return selectElements(filters, repository, names, deep, SelectMode.artifactScope, metaFilter);
	}

	/**
	 * Selects the elements under the named elements. It first turns the names into a set of match
	 * ids according to the mode, and sorts the filters into relationship, current-sprint-team and
	 * general groups. Then, per scope, it keeps four kinds of hit: filtered elements whose
	 * ancestor chain reaches a match id, diagram references owned by matched elements, team-bound
	 * elements under a named team's parent, and relationships whose end target sits under a match.
	 * Returns null only for missing names; otherwise it returns a possibly empty array.
	 */
	private static SelectedElement[] selectElements(ModelFilter[] filters, ModelRepository repository, String[] names,
			boolean deep, SelectMode selectMode, MetaModelElement metaFilter) {
		// Null lets selectByScope fall back to the full listing.
		if (names == null || names.length == 0) {
			return null;
		}

		// An empty array keeps the for-each loops below from throwing on null. In that case
		// generalFilters is the same empty array, and the scan below runs with it.
		if (filters == null) {
			filters = new ModelFilter[0];
		}

		// Grows during the scan: each matched element adds its own id, so later elements and
		// "DiagramMme" owners can match through it.
		Collection matchIds = new HashSet();
		// Holds the parent ids of named "SprintTeam" elements and, later, the ids of elements
		// selected under them.
		Collection sprintTeamIds = new HashSet();

		switch (selectMode) {
		case step:
			// For an element of one of the listed artifact-definition types, the key becomes the
			// handle id of its meta model. Any other name keeps its normalized form here.
			for (String name : names) {
				String key = NameNormalizer.normalize(name);
				// The lookup uses the raw name, while the key is the normalized one.
				ColumnElement column = ViewSupport.findElementByName(name, repository.getScopes());
				if (column != null && ("EAWorkItemDiagramArtifactDefinition".equals(column.getModelType())
						|| "EAWorkItemDiagramWithDetailArtifactDefinition".equals(column.getModelType())
						|| "EAWorkItemTextArtifactDefinition".equals(column.getModelType())
						|| "EAWorkItemHtmlTextArtifactDefinition".equals(column.getModelType())
						|| "EAWorkItemFileArtifactDefinition".equals(column.getModelType())
						|| "EAWorkItemFolderArtifactDefinition".equals(column.getModelType())
						|| "EAWorkItemDrawerArtifactDefinition".equals(column.getModelType())
						|| "EAWorkItemFormArtifactDefinition".equals(column.getModelType())
						|| "EAWorkItemActionArtifactDefinition".equals(column.getModelType())
						|| "EAWorkItemProcessArtifactDefinition".equals(column.getModelType()))) {
					MetaModelElement metaModel = (MetaModelElement) column.getMetaModelElement();
					ElementHandle handle = metaModel.getHandle();
					if (handle != null) {
						key = handle.getId();
					}
				}
				matchIds.add(key);
			}
			break;
		case artifactScope:
			// Models found by the names add their ids; names that find no model add nothing in
			// this switch.
			Model[] models = ViewSupport.findModelsByNames(names, repository.getScopes());
			if (models != null) {
				for (Model model : models) {
					matchIds.add(model.getId());
				}
			}
			break;
		case normal:
			for (String name : names) {
				matchIds.add(NameNormalizer.normalize(name));
			}
			break;
		}

		// This loop runs for every mode after the switch. So normal and artifactScope keys also
		// get the artifact handle-id substitution, and a name (or id) of an element adds that
		// element's id. Names that resolve to nothing still add their normalized key. A name
		// resolving to a "SprintTeam" records that team's parent id as an anchor for the team pass.
		for (String name : names) {
			String key = NameNormalizer.normalize(name);
			ColumnElement column = ViewSupport.findElementByName(name, repository.getScopes());
			if (column != null) {
				if (!"EAWorkItemDiagramArtifactDefinition".equals(column.getModelType())
						&& !"EAWorkItemDiagramWithDetailArtifactDefinition".equals(column.getModelType())
						&& !"EAWorkItemTextArtifactDefinition".equals(column.getModelType())
						&& !"EAWorkItemHtmlTextArtifactDefinition".equals(column.getModelType())
						&& !"EAWorkItemFileArtifactDefinition".equals(column.getModelType())
						&& !"EAWorkItemFolderArtifactDefinition".equals(column.getModelType())
						&& !"EAWorkItemDrawerArtifactDefinition".equals(column.getModelType())
						&& !"EAWorkItemFormArtifactDefinition".equals(column.getModelType())
						&& !"EAWorkItemActionArtifactDefinition".equals(column.getModelType())
						&& !"EAWorkItemProcessArtifactDefinition".equals(column.getModelType())) {
					// A name of another element stands for that element: its id is the key.
					key = column.getId();
				} else {
					MetaModelElement metaModel = (MetaModelElement) column.getMetaModelElement();
					ElementHandle handle = metaModel.getHandle();
					if (handle != null) {
						key = handle.getId();
					}
				}

				// "SprintTeam" is not an artifact-definition type, so the team's own id is already
				// the key; its parent id also anchors the team pass.
				if ("SprintTeam".equals(column.getModelType())) {
					String parentId = column.getParentId();
					if (parentId != null) {
						sprintTeamIds.add(parentId);
					}
				}
			}

			// Added even when the name resolved to nothing, so the normalized name itself can
			// still equal an ancestor id.
			matchIds.add(key);
		}

		LookupCache lookups = new LookupCache();
		Collection result = new ArrayList();
		boolean currentSprintTeam = false;
		Collection relationshipFilters = new ArrayList();

		// Relationship filters are handled separately; note whether any of them refers to the current sprint team
		for (ModelFilter filter : filters) {
			if (ModelManager.instance.isRelationshipModelType(filter.getModelType())) {
				relationshipFilters.add(filter);

				// Once one relationship filter sets the flag, later relationship filters are still
				// collected but no longer parsed.
				if (!currentSprintTeam) {
					ConditionSet[] sets = FilterParser.parse(filter.getQualifier()).getConditionSets();

					for (ConditionSet set : sets) {
						for (Condition condition : set.getConditions()) {
							if ("{current-sprint-team}".equals(condition.getName())
									&& condition.operator == Operator.Equals) {
								currentSprintTeam = true;
								// This break only leaves the condition loop; the check after it
								// leaves the loop over condition sets.
								break;
							}
						}

						if (currentSprintTeam) {
							break;
						}
					}
				}
			}
		}

		ModelFilter[] relFilters = (ModelFilter[]) relationshipFilters
				.toArray(new ModelFilter[relationshipFilters.size()]);
		ModelFilter[] generalFilters;
		ModelFilter[] sprintTeamFilters;
		// The split happens only when some name resolved to a "SprintTeam" with a parent id, and
		// then relationship filters land in neither list. Otherwise generalFilters is the whole
		// array, relationship filters included. Example: take filters A, B and C, where B is a
		// relationship filter and C has a {current-sprint-team} Equals condition. With a team
		// named, this gives general [A] and team [C]; without one, it gives general [A, B, C] and
		// team [].
		if (sprintTeamIds.size() > 0) {
			// Split the non-relationship filters into those bound to the current sprint team and the rest
			Collection generalList = new ArrayList();
			Collection teamList = new ArrayList();

			for (ModelFilter filter : filters) {
				if (!ModelManager.instance.isRelationshipModelType(filter.getModelType())) {
					boolean hasCurrentSprintTeam = false;
					ConditionSet[] sets = FilterParser.parse(filter.getQualifier()).getConditionSets();

					for (ConditionSet conditionSet : sets) {
						for (Condition condition : conditionSet.getConditions()) {
							if ("{current-sprint-team}".equals(condition.getName())
									&& condition.operator == Operator.Equals) {
								hasCurrentSprintTeam = true;
								break;
							}
						}

						if (hasCurrentSprintTeam) {
							break;
						}
					}

					if (hasCurrentSprintTeam) {
						teamList.add(filter);
					} else {
						generalList.add(filter);
					}
				}
			}

			generalFilters = (ModelFilter[]) generalList.toArray(new ModelFilter[generalList.size()]);
			sprintTeamFilters = (ModelFilter[]) teamList.toArray(new ModelFilter[teamList.size()]);
		} else {
			generalFilters = filters;
			sprintTeamFilters = new ModelFilter[0];
		}

		ModelScope[] scopes = ViewSupport.selectScopes(repository.getScopes(), deep);

		for (ModelScope scope : scopes) {
			ModelRepository scopeRepository = scope.getRepository();
			Collection parentTrackingIds = new HashSet();
			// When every non-relationship filter is team-bound, generalFilters is empty and the
			// scan runs over all filters. It then only grows matchIds and selects nothing, because
			// adding to the result requires general filters.
			ModelFilter[] activeFilters = generalFilters.length > 0 ? generalFilters : filters;
			Iterator elementIterator = ModelFilter.iterateElementsOfAny(activeFilters, scope, metaFilter);

			while (elementIterator.hasNext()) {
				ColumnElement element = (ColumnElement) elementIterator.next();
				// The walk starts at the parent, so an element is selected only through an
				// ancestor, never because its own id is in matchIds. Example: an element X under
				// P, which sits under a named element e1, walks P and then e1. It hits at e1, is
				// added, and puts X's id into matchIds.
				ColumnElement current = element.getParentProxy();
				if (current != null) {
					String currentName = null;

					while (true) {
						if (current == null) {
							break;
						}

						currentName = current.getId();
						if (matchIds.contains(currentName)) {
							matchIds.add(element.getId());
							if (generalFilters.length > 0) {
								result.add(new SelectedElement(element, scopeRepository));
							}
							break;
						}

						if (parentTrackingIds.contains(currentName)) {
							parentTrackingIds.add(element.getId());
							break;
						}

						current = current.getParentProxy();
					}
				}
			}

			for (ModelFilter filter : generalFilters) {
				if ("DiagramMme".equals(filter.getModelType())) {
					String name = filter.name;
					Diagram[] diagrams = scopeRepository.getRenderer().getDiagrams();
					if (diagrams != null) {
						for (Diagram diagram : diagrams) {
							// Adds only diagrams that have an owner whose id is in matchIds,
							// whether it got there from a name or during the scan above.
							if (diagram.getName().equals(name) && diagram.getOwnerElement() != null
									&& matchIds.contains(diagram.getOwnerElement().getId())) {
								DiagramMmeRef mmeRef = new DiagramMmeRef(diagram, scopeRepository);
								result.add(new SelectedElement(mmeRef, scopeRepository));
							}
						}
					}
				}
			}

			// The team pass also runs when only a relationship filter referred to the current
			// sprint team, and in that case it iterates with an empty team filter array.
			if (sprintTeamFilters.length > 0 || currentSprintTeam) {
				Collection teamTrackingIds = new HashSet();
				Iterator teamIterator = ModelFilter.iterateElementsOfAny(sprintTeamFilters, scope, metaFilter);

				nextTeamElement: while (teamIterator.hasNext()) {
					ColumnElement element = (ColumnElement) teamIterator.next();
					ColumnElement current = element.getParentProxy();
					if (current != null) {
						String currentName = null;

						while (current != null) {
							currentName = current.getId();
							// A hit adds the element's id to sprintTeamIds, so that set also
							// serves as an owner test for the team "DiagramMme" filters below.
							if (sprintTeamIds.contains(currentName)) {
								sprintTeamIds.add(element.getId());
								result.add(new SelectedElement(element, scopeRepository));
								// The labeled continue jumps straight to the next element from
								// inside the ancestor walk.
								continue nextTeamElement;
							}

							if (teamTrackingIds.contains(currentName)) {
								teamTrackingIds.add(element.getId());
								continue nextTeamElement;
							}

							current = current.getParentProxy();
						}
					}
				}

				for (ModelFilter filter : sprintTeamFilters) {
					if ("DiagramMme".equals(filter.getModelType())) {
						String name = filter.name;
						Diagram[] diagrams = scopeRepository.getRenderer().getDiagrams();
						if (diagrams != null) {
							for (Diagram diagram : diagrams) {
								// A team diagram qualifies when its owner's id is in either set.
								if (diagram.getName().equals(name) && diagram.getOwnerElement() != null
										&& (matchIds.contains(diagram.getOwnerElement().getId())
												|| sprintTeamIds.contains(diagram.getOwnerElement().getId()))) {
									DiagramMmeRef mmeRef = new DiagramMmeRef(diagram, scopeRepository);
									result.add(new SelectedElement(mmeRef, scopeRepository));
								}
							}
						}
					}
				}
			}

			// A relationship is selected when the ancestor chain of one of its end targets reaches
			// a match id. Each matching target adds the relationship once more, so when
			// findProxyTargets returns two targets, the result can hold two entries.
			if (relFilters.length > 0) {
				Collection relationshipIds = new HashSet();
				Iterator relationshipIterator = ModelFilter.iterateElementsOfAny(relFilters, scope, metaFilter);

				while (relationshipIterator.hasNext()) {
					ColumnElement element = (ColumnElement) relationshipIterator.next();
					// Try the source end first, then fall back to the target end
					ColumnElement[] proxies = findProxyTargets(element, true, lookups.lookupFor(scopeRepository),
							scope);
					if (proxies == null || proxies.length == 0) {
						proxies = findProxyTargets(element, false, lookups.lookupFor(scopeRepository), scope);
					}

					if (proxies != null && proxies.length != 0) {
						for (ColumnElement proxy : proxies) {
							ColumnElement current = proxy.getParentProxy();
							if (current != null) {
								String currentName = null;

								while (current != null) {
									currentName = current.getId();
									if (matchIds.contains(currentName)) {
										// The target's id joins matchIds, so later relationships,
										// and the passes of later scopes, can match through it.
										matchIds.add(proxy.getId());
										result.add(new SelectedElement(element, scopeRepository));
										break;
									}

									if (relationshipIds.contains(currentName)) {
										relationshipIds.add(proxy.getId());
										break;
									}

									current = current.getParentProxy();
								}
							}
						}
					}
				}
			}
		}

		return (SelectedElement[]) result.toArray(new SelectedElement[result.size()]);
	}

	/**
	 * Finds the elements a relationship points at. For a ConnectorElement whose model type is not
	 * "Connector", it reads the "fromModel" or "toModel" info node and resolves that node's
	 * reference in the scope. When that node is missing, it falls back to the "EndModelElement"
	 * reference inside the "from" or "to" node, and returns one element or null. Every other
	 * element uses its meta model element, and preferSource plays no part there.
	 */
	public static ColumnElement[] findProxyTargets(ColumnElement element, boolean preferSource, Lookup lookup,
			ModelScope scope) {
		if (element instanceof ConnectorElement && !element.getModelType().equals("Connector")) {
			ElementInfo info = lookup.getInfo(element);
			InfoNode sideNode = info.getNode(preferSource ? "fromModel" : "toModel");
			// If the "fromModel" or "toModel" node is present but its reference does not resolve,
			// the result is null; the "from" or "to" route is used only when that node is missing
			// or not present.
			if (sideNode != null && sideNode.isPresent()) {
				InfoRef reference = sideNode.getRef();
				if (reference != null) {
					DiagramElement diagramElement = scope.findElement(reference.getRef());
					if (diagramElement != null) {
						return new ColumnElement[] { (ColumnElement) diagramElement };
					}
				}
			} else {
				sideNode = info.getNode(preferSource ? "from" : "to");
				if (sideNode != null && sideNode.isPresent()) {
					info = sideNode.getInfo();
					if (info != null) {
						InfoNode refNode = info.getNode("EndModelElement");
						if (refNode != null && refNode.isPresent()) {
							InfoRef reference = refNode.getRef();
							if (reference != null) {
								DiagramElement diagramElement = scope.findElement(reference.getRef());
								if (diagramElement != null) {
									return new ColumnElement[] { (ColumnElement) diagramElement };
								}
							}
						}
					}
				}
			}

			return null;
		} else {
			DiagramElement metaModelElement = element.getMetaModelElement();
			if (metaModelElement instanceof RelationshipElement) {
				RelationshipElement relationship = (RelationshipElement) metaModelElement;
				// For a relationship, the from end is used when it has an element, otherwise the
				// to end. The result holds that end's element and, when proxyOf finds one, its
				// proxy too.
				RelationEnd source = (RelationEnd) relationship.getFrom();
				if (source == null || source.getElement() == null) {
					source = (RelationEnd) relationship.getTo();
				}

				if (source != null && source.getElement() != null) {
					ElementProxy proxy = RelationEnd.proxyOf(source);
					return (proxy != null
							? new ColumnElement[] { source.getElement(), proxy }
							: new ColumnElement[] { source.getElement() });
				} else {
					return null;
				}
			} else if (metaModelElement.getFromModelProxy() != null) {
				return new ColumnElement[] { metaModelElement.getFromModelProxy() };
			} else {
				return metaModelElement.getToModelProxy() != null ? new ColumnElement[] { metaModelElement.getToModelProxy() }
						: null;
			}
		}
	}

	/**
	 * Backs AllLabels. With a non-empty filter, as judged by ViewSupport.isEmptyFilter, it returns
	 * the plain filtered listing with no label test. Only with an empty filter does it keep the
	 * elements that isLabeledGlossary accepts.
	 */
	private static SelectedElement[] collectLabeledElements(ModelFilter[] filters, ModelRepository repository,
			boolean deep, MetaModelElement metaFilter) {
		if (!ViewSupport.isEmptyFilter(filters)) {
			return collectModelElements(filters, repository, deep, metaFilter);
		} else {
			Collection result = new ArrayList();
			LookupCache lookups = new LookupCache();
			ModelScope[] scopes = ViewSupport.selectScopes(repository.getScopes(), deep);

			for (ModelScope scope : scopes) {
				ModelRepository scopeRepository = scope.getRepository();
				Iterator iterator = ModelFilter.iterateElementsOfAny(filters, scope, metaFilter);

				while (iterator.hasNext()) {
					ColumnElement element = (ColumnElement) iterator.next();
					if (isLabeledGlossary(element, lookups.lookupFor(scopeRepository), scope)) {
						result.add(new SelectedElement(element, scopeRepository));
					}
				}
			}

			return (SelectedElement[]) result.toArray(new SelectedElement[result.size()]);
		}
	}

	/**
	 * Mirrors collectLabeledElements for NoLabel: it delegates the same way for a non-empty
	 * filter. Otherwise it keeps the elements isLabeledGlossary rejects, which includes every
	 * element whose type is not "Glossary".
	 */
	private static SelectedElement[] collectUnlabeledElements(ModelFilter[] filters, ModelRepository repository,
			boolean deep, MetaModelElement metaFilter) {
		if (!ViewSupport.isEmptyFilter(filters)) {
			return collectModelElements(filters, repository, deep, metaFilter);
		} else {
			Collection result = new ArrayList();
			LookupCache lookups = new LookupCache();
			ModelScope[] scopes = ViewSupport.selectScopes(repository.getScopes(), deep);

			for (ModelScope scope : scopes) {
				ModelRepository scopeRepository = scope.getRepository();
				Iterator iterator = ModelFilter.iterateElementsOfAny(filters, scope, metaFilter);

				while (iterator.hasNext()) {
					ColumnElement element = (ColumnElement) iterator.next();
					if (!isLabeledGlossary(element, lookups.lookupFor(scopeRepository), scope)) {
						result.add(new SelectedElement(element, scopeRepository));
					}
				}
			}

			return (SelectedElement[]) result.toArray(new SelectedElement[result.size()]);
		}
	}

	/**
	 * Backs Label. A non-empty filter delegates to the plain listing, and the names go unused.
	 * Otherwise ViewSupport.findIdentities turns the names into meta model ids in every selected
	 * scope. If no id is found it returns null, which selectByScope passes on; if some are found,
	 * it keeps the elements that carry one of those ids as a label.
	 */
	private static SelectedElement[] collectByLabelIds(ModelFilter[] filters, ModelRepository repository, String[] names,
			boolean deep, MetaModelElement metaFilter) {
		if (!ViewSupport.isEmptyFilter(filters)) {
			return collectModelElements(filters, repository, deep, metaFilter);
		} else {
			ModelScope[] scopes = ViewSupport.selectScopes(repository.getScopes(), deep);
			Collection matchIds = new HashSet();

			for (ModelScope scope : scopes) {
				MetaModelID[] refs = ViewSupport.findIdentities(names, scope);
				if (refs != null) {
					for (MetaModelID ref : refs) {
						matchIds.add(ref.getId());
					}
				}
			}

			if (matchIds.size() == 0) {
				return null;
			} else {
				Collection result = new ArrayList();
				LookupCache lookups = new LookupCache();

				// The second loop goes over the same scopes again and tests every filtered element
				// against the full set of ids gathered from all of them.
				for (ModelScope scope : scopes) {
					ModelRepository scopeRepository = scope.getRepository();
					Iterator iterator = ModelFilter.iterateElementsOfAny(filters, scope, metaFilter);

					while (iterator.hasNext()) {
						ColumnElement element = (ColumnElement) iterator.next();
						if (hasLabelInCollection(matchIds, element, lookups.lookupFor(scopeRepository))) {
							result.add(new SelectedElement(element, scopeRepository));
						}
					}
				}

				return (SelectedElement[]) result.toArray(new SelectedElement[result.size()]);
			}
		}
	}

	/**
	 * Only "Glossary" elements can count as labeled. A connector counts when some reference in its
	 * "labels" info node resolves in the scope. Any other element counts when its meta model holds
	 * at least one meta model element.
	 */
	private static boolean isLabeledGlossary(ColumnElement element, Lookup lookup, ModelScope scope) {
		if (!"Glossary".equals(element.getModelType())) {
			return false;
		} else {
			if (element instanceof ConnectorElement) {
				ElementInfo info = lookup.getInfo(element);
				InfoNode labelNode = info.getNode("labels");
				if (labelNode != null && labelNode.isPresent()) {
					InfoRef[] refs = labelNode.getRefs();
					if (refs != null) {
						for (InfoRef ref : refs) {
							if (scope.findElement(ref.getRef()) != null) {
								return true;
							}
						}
					}

					return false;
				} else {
					return false;
				}
			} else {
				DiagramElement metaElementHolder = element.getMetaModelElement();
				return metaElementHolder.getMetaModel().metaModelElementCount() > 0;
			}
		}
	}

	/**
	 * Unlike isLabeledGlossary, this applies to any model type and compares ids directly, without
	 * resolving them in a scope. Connectors use the ids of their "labels" references, and other
	 * elements use the ids of the meta elements that getMetaElements(false) returns.
	 */
	private static boolean hasLabelInCollection(Collection<String> matchIds, ColumnElement element, Lookup lookup) {
		if (element instanceof ConnectorElement) {
			ElementInfo info = lookup.getInfo(element);
			InfoNode labelNode = info.getNode("labels");
			if (labelNode != null && labelNode.isPresent()) {
				InfoRef[] refs = labelNode.getRefs();
				if (refs != null) {
					for (InfoRef ref : refs) {
						if (matchIds.contains(ref.getId())) {
							return true;
						}
					}
				}

				return false;
			} else {
				return false;
			}
		} else {
			DiagramElement metaElementHolder = element.getMetaModelElement();
			MetaElementCollection elements = metaElementHolder.getMetaElements(false);
			if (elements != null) {
				MetaModelID[] ids = elements.toMetaModelIDArray();
				if (ids != null) {
					for (MetaModelID id : ids) {
						if (matchIds.contains(id.getId())) {
							return true;
						}
					}
				}
			}

			return false;
		}
	}
}
