/*
 * Computes reaching definitions over an app.graph.Graph one variable at a time. The AnalysisHelper
 * collects the graph's variables, and for each one a fresh DefinitionDag is prepared, optionally
 * restricted to a single FlowEdge, built and applied. Every graph-event entry point repeats that
 * sequence, so each call re-collects the graph and rebuilds every DAG rather than updating earlier
 * results. The remaining methods search a DAG's Definition objects by position, comparing getStart
 * and getEnd values. They pick the nearest definition before or after another, attach definitions
 * to uses and sets, and grow groups of related definitions. The only state kept between calls is
 * the helper created at construction.
 */
package flow.reaching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class ReachingDefinitions implements GraphAnalysis {

	/**
	 * Set once by the constructor and not reassigned anywhere in this class; every entry point
	 * takes the variable list and the active flag from it.
	 */
	private AnalysisHelper helper;
	
	/**
	 * The poly flag is only handed on to the AnalysisHelper; this class does not read it again.
	 */
	public ReachingDefinitions(boolean poly) {
		super();
		init(poly);
	}
	
	private void init(boolean poly) {
		// Passing this gives the helper a reference to an instance whose constructor has not yet
		// returned.
		setHelper(new AnalysisHelper(this, poly));
	}
	
	private void setHelper(AnalysisHelper helper) {
		this.helper = helper;
	}
	
	/**
	 * Final, so subclasses cannot override the accessor; every entry point below reads the helper
	 * through it.
	 */
	final AnalysisHelper getHelper() {
		return helper;
	}

	@Override
	public boolean isApplicable(app.graph.Graph dg) {
		// The result depends only on the helper's active state; the graph argument is not
		// consulted.
		return getHelper().isActive();
	}

	@Override
	public void applyToAll(app.graph.Graph dg, boolean createDom) {
		AnalysisHelper helper = getHelper();
		// collect(dg) is called before getVariables on each call, so the list is read after the
		// helper has seen this graph.
		helper.collect(dg);
		String[] variables = helper.getVariables();
		for (int i = 0; i < variables.length; ++i) {
			// Each variable gets its own DAG, driven through prepare, build and apply in that
			// order; no DAG outlives its loop iteration.
			DefinitionDag rdDAG = new DefinitionDag(this, variables[i], dg);
			rdDAG.prepare(dg);
			rdDAG.build();
			// createDom is inverted here, so true passes false to apply, while every other entry
			// point in this class passes true.
			rdDAG.apply(!createDom);
		}
	}

	@Override
	public void linkNode(FlowEdge stmt, app.graph.Graph dg) {
		AnalysisHelper helper = getHelper();
		helper.collect(dg);
		String[] variables = helper.getVariables();
		for (int i = 0; i < variables.length; ++i) {
			DefinitionDag rdDAG = new DefinitionDag(this, variables[i], dg);
			rdDAG.prepare(dg);
			// The restriction is set after prepare and before build, the same order every FlowEdge
			// entry point uses.
			rdDAG.restrictTo(stmt);
			rdDAG.build();
			rdDAG.apply(true);
		}
	}

	@Override
	public void unlinkNode(FlowEdge stmt, app.graph.Graph dg) {
		AnalysisHelper helper = getHelper();
		helper.collect(dg);
		String[] variables = helper.getVariables();
		for (int i = 0; i < variables.length; ++i) {
			DefinitionDag rdDAG = new DefinitionDag(this, variables[i], dg);
			rdDAG.prepare(dg);
			rdDAG.restrictTo(stmt);
			rdDAG.build();
			rdDAG.apply(true);
		}
	}

	@Override
	public void markNode(FlowEdge stmt, app.graph.Graph dg) {
		AnalysisHelper helper = getHelper();
		helper.collect(dg);
		String[] variables = helper.getVariables();
		for (int i = 0; i < variables.length; ++i) {
			DefinitionDag rdDAG = new DefinitionDag(this, variables[i], dg);
			rdDAG.prepare(dg);
			rdDAG.restrictTo(stmt);
			rdDAG.build();
			rdDAG.apply(true);
		}
	}

	/**
	 * Same restricted rebuild as linkNode, with collect, prepare, restrictTo, build and
	 * apply(true) for each variable.
	 */
	public void refreshNode(FlowEdge stmt, app.graph.Graph dg) {
		AnalysisHelper helper = getHelper();
		helper.collect(dg);
		String[] variables = helper.getVariables();
		for (int i = 0; i < variables.length; ++i) {
			DefinitionDag rdDAG = new DefinitionDag(this, variables[i], dg);
			rdDAG.prepare(dg);
			rdDAG.restrictTo(stmt);
			rdDAG.build();
			rdDAG.apply(true);
		}
	}

	@Override
	public void visitNode(FlowEdge stmt, app.graph.Graph dg) {
		AnalysisHelper helper = getHelper();
		helper.collect(dg);
		String[] variables = helper.getVariables();
		for (int i = 0; i < variables.length; ++i) {
			DefinitionDag rdDAG = new DefinitionDag(this, variables[i], dg);
			rdDAG.prepare(dg);
			rdDAG.restrictTo(stmt);
			rdDAG.build();
			rdDAG.apply(true);
		}
	}

	@Override
	public void collectNode(FlowEdge stmt, app.graph.Graph dg) {
		AnalysisHelper helper = getHelper();
		helper.collect(dg);
		String[] variables = helper.getVariables();
		for (int i = 0; i < variables.length; ++i) {
			DefinitionDag rdDAG = new DefinitionDag(this, variables[i], dg);
			rdDAG.prepare(dg);
			rdDAG.restrictTo(stmt);
			rdDAG.build();
			rdDAG.apply(true);
		}
	}

	@Override
	public void dispatchNode(FlowEdge stmt, app.graph.Graph dg) {
		AnalysisHelper helper = getHelper();
		helper.collect(dg);
		String[] variables = helper.getVariables();
		for (int i = 0; i < variables.length; ++i) {
			DefinitionDag rdDAG = new DefinitionDag(this, variables[i], dg);
			rdDAG.prepare(dg);
			rdDAG.restrictTo(stmt);
			rdDAG.build();
			rdDAG.apply(true);
		}
	}

	@Override
	public void linkBlock(Region block, app.graph.Graph dg) {
		AnalysisHelper helper = getHelper();
		helper.collect(dg);
		String[] variables = helper.getVariables();
		for (int i = 0; i < variables.length; ++i) {
			DefinitionDag rdDAG = new DefinitionDag(this, variables[i], dg);
			rdDAG.prepare(dg);
			rdDAG.build();
			rdDAG.apply(true);
		}
	}

	/**
	 * Attaches definitions to the DAG's uses in two passes. The first gives each use the
	 * earliest-starting definition on any edge of its own block whose source is the block's
	 * method. The second links each use to the earliest definition made in its block's parent
	 * whose start lies inside the use's range. Nothing happens when either array is null.
	 */
	private void assignBestMatches(DefinitionDag dag) {
		Use[] uses = dag.getUses();
		Definition[] defs = dag.getDefinitions();
		if (uses != null && defs != null) {
			// search for best definitions for each use
			// first search within block
			for (int i = 0; i < uses.length; ++i) {
				// The use's block supplies both the method vertex and the sub-vertices whose edges
				// are scanned.
				Block block = uses[i].getBlock();
				MethodVertex method = block.getMethod();
				Definition bestMatch = null;
				// Tracks the smallest start seen; because the test is a strict less-than, ties
				// keep the definition found first. Example: definitions starting at 8, 3 and 3
				// select the first 3.
				int shortestDist = java.lang.Integer.MAX_VALUE;
				Iterator subVert = block.subVertices();
				while (subVert.hasNext()) {
					SubVertex subVertex = (SubVertex)subVert.next();
					Iterator inst = subVertex.edges();
					while (inst.hasNext()) {
						FlowEdge instruction = (FlowEdge)inst.next();
						// Only edges leaving the block's own method vertex count; edges of the
						// sub-vertex with another source are skipped.
						if (instruction.getSource() == method) {
							Definition def = dag.findDefinition(instruction);
							if (def != null) {
								int defB = def.getStart();
								if (bestMatch == null || defB < shortestDist) {
									shortestDist = defB;
									bestMatch = def;
								}
							}
						}
					}
				}
				// assign best matching definition
				if (bestMatch != null) {
					// A use with no candidate in its block keeps whatever definition it already
					// had.
					uses[i].assignDefinition(bestMatch);
				}
			}
			// now search best links
			for (int i = 0; i < uses.length; ++i) {
				Block block = uses[i].getBlock();
				MethodVertex method = block.getMethod();
				// The second pass matches against the parent block, not the use's own block.
				Block parentBlock = block.getParent();
				for (int j = 0; j < defs.length; ++j) {
					FlowEdge instruction = defs[j].getEdge();
					app.graph.Vertex definedMethod = instruction.getSource();
					SubVertex subVertex = instruction.getSourceSubVertex();
					if (definedMethod != null && subVertex != null) {
						Block definingBlock = subVertex.getOwnerBlock();
						// Both tests are identity checks: the defining edge must leave the same
						// method vertex, and its source sub-vertex must be owned by exactly the
						// parent block.
						if (method == definedMethod && parentBlock == definingBlock) {
							int useB = uses[i].getRangeStart();
							int useE = uses[i].getRangeEnd();
							int defB = defs[j].getStart();
							// The range is inclusive at both ends. Example: a use covering 10 to
							// 20 accepts definitions starting at 10, 14 or 20, but not at 21.
							if (useB <= defB && defB <= useE) {
								Definition curBestMatch = uses[i].getLinkedDefinition();
								// The comparison is against the definition already linked to the
								// use, which may have been set earlier; a candidate replaces it
								// only if it starts strictly earlier. Example: linked start 14 and
								// candidates 12 then 16 leave 12 linked.
								if (curBestMatch == null || defs[j].getStart() < curBestMatch.getStart()) {
									uses[i].assignLinkedDefinition(defs[j]);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * For each definition set, records the other sets of its scope's container as intersecting,
	 * and stores the earliest-starting definition among its scope's definition edges as the set's
	 * first definition. collectRelated walks sets through getIntersectingSets and
	 * getFirstDefinition.
	 */
	private void linkRdSets(DefinitionDag dag) {
		DefinitionSet[] sets = dag.getDefinitionSets();
		if (sets != null) {
			// link all rd sets with intersecting scopes
			for (int i = 0; i < sets.length; ++i) {
				Scope myScope = sets[i].getScope();
				// iterate through all sets and compare intersections
				Iterator allSets = myScope.getContainer().scopes();
				while (allSets.hasNext()) {
					Scope otherScope = (Scope)allSets.next();
					// The identity check keeps a set from being added as intersecting with itself.
					if (otherScope != myScope) {
						DefinitionSet otherSet = dag.findDefinitionSet(otherScope);
						if (otherSet != null) {
							sets[i].addIntersecting(otherSet);
						}
					}
				}
				// search earliest definition
				int shortestDist = java.lang.Integer.MAX_VALUE;
				Definition bestMatch = null;
				Iterator defs = myScope.definitionEdges();
				while (defs.hasNext()) {
					FlowEdge defInst = (FlowEdge)defs.next();
					Definition def = dag.findDefinition(defInst);
					if (def != null) {
						int defB = def.getStart();
						if (bestMatch == null || defB < shortestDist) {
							shortestDist = defB;
							bestMatch = def;
						}
					}
				}
				if (bestMatch != null) {
					sets[i].assignFirstDefinition(bestMatch);
				}
			}
		}
	}
	
	/**
	 * Grows the group of definitions reachable from start, through use links and intersecting
	 * sets, until it stops changing. It returns the group without start, sorted by
	 * DefinitionComparator, or null when nothing else was reached. A definition joins only if its
	 * anchor agrees with the group's anchor, where an anchor is found by searchLatestBefore with
	 * the enclosing-block search. A null on either side counts as agreement.
	 */
	private Definition[] collectRelated(Definition start) {
		ArrayList current = new ArrayList();
		current.add(start);
		// This is start's anchor; if it is null, the first non-null anchor of an admitted
		// definition replaces it and then constrains all later admissions.
		Definition latestAnchor = searchLatestBefore(start, true);
		boolean changed = true;
		// Full passes repeat until one adds nothing. The list only grows and contains() blocks
		// duplicates, so the loop ends once no new definition can be reached.
		while (changed) {
			changed = false;
			// The bound is fixed when the loop starts, so definitions appended during a pass are
			// visited in the next pass, which the changed flag forces.
			for (int i = current.size() - 1; i >= 0; --i) {
				Definition sDef = (Definition)current.get(i);
				// check output links
				Iterator outputs = sDef.getOutgoingUses(true);
				if (outputs != null) {
					while (outputs.hasNext()) {
						Use outUse = (Use)outputs.next();
						// The output branch follows each outgoing use's linked definition, while
						// the input branch below follows each incoming use's plain definition.
						Definition match = outUse.getLinkedDefinition();
						if (match != null) {
							Definition latestAnchor2 = searchLatestBefore(match, true);
							// Example of the anchor rule: with group anchor A, a match whose
							// anchor is A or null joins and one whose anchor is B is skipped;
							// while the group anchor is still null, any match may join.
							if ((latestAnchor == null || latestAnchor2 == null || latestAnchor == latestAnchor2) && !current.contains(match)) {
								current.add(match);
								if (latestAnchor == null && latestAnchor2 != null) {
									latestAnchor = latestAnchor2;
								}
								changed = true;
							}
						}
					}
				}
				// check input links
				Iterator inputs = sDef.getIncomingUses(true);
				if (inputs != null) {
					while (inputs.hasNext()) {
						Use inUse = (Use)inputs.next();
						Definition match = inUse.getDefinition();
						if (match != null) {
							Definition latestAnchor2 = searchLatestBefore(match, true);
							if ((latestAnchor == null || latestAnchor2 == null || latestAnchor == latestAnchor2) && !current.contains(match)) {
								current.add(match);
								if (latestAnchor == null && latestAnchor2 != null) {
									latestAnchor = latestAnchor2;
								}
								changed = true;
							}
						}
					}
				}
				// get sets
				app.graph.Vertex method = sDef.getEdge().getSource();
				Iterator rdSets = sDef.getContainingSets(true);
				if (rdSets != null) {
					while (rdSets.hasNext()) {
						DefinitionSet rdSet = (DefinitionSet)rdSets.next();
						Iterator rdSrc = rdSet.getIntersectingSets(true);
						if (rdSrc != null) {
							while (rdSrc.hasNext()) {
								// Only the first definition of each intersecting set is
								// considered, not the set's other definitions.
								Definition absorbedSource = ((DefinitionSet)rdSrc.next()).getFirstDefinition();
								if (absorbedSource != null) {
									FlowEdge absorbedInstruction = absorbedSource.getEdge();
									Definition latestAnchor2 = searchLatestBefore(absorbedSource, true);
									if (absorbedInstruction.getSource() == method && (latestAnchor == null || latestAnchor2 == null || latestAnchor == latestAnchor2) && !current.contains(absorbedSource)) {
										current.add(absorbedSource);
										if (latestAnchor == null && latestAnchor2 != null) {
											latestAnchor = latestAnchor2;
										}
										changed = true;
									}
								}
							}
						}
					}
				}
			}
		}
		// start is removed only after the passes, so contains() kept it from being added again
		// while the group grew.
		current.remove(start);
		if (!current.isEmpty()) {
			Definition[] ret = new Definition[current.size()];
			current.toArray(ret);
			Arrays.sort(ret, new DefinitionComparator(this));
			return ret;
		} else {
			// Returns null rather than an empty array when only start was reached, so callers must
			// check for null.
			return null;
		}
	}
	
	/**
	 * Delegates to the backward search searchPrev, in object mode, with the forward rescan enabled
	 * and no sub-vertex filter.
	 */
	private Definition findNext(Definition current) {
		return searchPrev(current, true, true, null);
	}
	
	/**
	 * nextRescan is passed in the objectMode position and the rescan is fixed to true, so the flag
	 * chooses between object-mode candidates and the vertex's edges.
	 */
	private Definition findPrev(Definition current, boolean nextRescan) {
		return searchPrev(current, nextRescan, true, null);
	}
	
	/**
	 * Returns the definition with the largest start strictly below current's start, or null. In
	 * object mode the candidates are the ordered edges of current's source sub-vertex, followed by
	 * the kind-3 edges of its target sub-vertex. Otherwise they are the distinct FlowEdges into
	 * and then out of the source vertex. When nextFreeze is set, only candidates whose target
	 * sub-vertex is nextFreeze remain.
	 */
	private Definition searchPrev(Definition current, boolean objectMode, boolean nextRescan, SubVertex nextFreeze) {
		DefinitionDag owner = current.getDag();
		FlowEdge instruction = current.getEdge();
		int curIdx = current.getStart();
		// find the best match
		int shortestDist = java.lang.Integer.MIN_VALUE;
		Definition bestMatch = null;
		app.graph.Vertex method = instruction.getSource();
		app.graph.Vertex definedMethod = instruction.getTarget();
		SubVertex oSub = instruction.getSourceSubVertex();
		SubVertex iSub = instruction.getTargetSubVertex();
		// A null source vertex yields null, and so does object mode when neither sub-vertex
		// exists, because no candidate list can then be built.
		if (method != null && (!objectMode || oSub != null || iSub != null)) {
			Iterator defs = null;
			if (objectMode) {
				// edges of the source sub-vertex in order first
				ArrayList ordSet = new ArrayList();
				if (oSub != null) {
					Iterator nodes = oSub.orderedEdges();
					while (nodes.hasNext()) {
						FlowEdge node = (FlowEdge)nodes.next();
						ordSet.add(node);
					}
				}
				// then edges of kind 3 from the target sub-vertex
				if (iSub != null) {
					Iterator nodes = iSub.orderedEdges();
					while (nodes.hasNext()) {
						FlowEdge node = (FlowEdge)nodes.next();
						if (3 == node.getKind()) {
							ordSet.add(node);
						}
					}
				}
				defs = ordSet.iterator();
			} else {
				ArrayList orderedSet = new ArrayList();
				Iterator parmList = method.getIncomingEdges().iterator();
				while (parmList.hasNext()) {
					app.graph.Edge parm = (app.graph.Edge)parmList.next();
					// contains() keeps an edge listed among both the incoming and outgoing edges
					// from appearing twice; being a linear scan, it makes the list build quadratic
					// in the edge count.
					if (parm instanceof FlowEdge && !orderedSet.contains(parm)) {
						orderedSet.add((FlowEdge)parm);
					}
				}
				parmList = method.getOutgoingEdges().iterator();
				while (parmList.hasNext()) {
					app.graph.Edge parm = (app.graph.Edge)parmList.next();
					if (parm instanceof FlowEdge && !orderedSet.contains(parm)) {
						orderedSet.add((FlowEdge)parm);
					}
				}
				defs = orderedSet.iterator();
			}
			while (defs.hasNext()) {
				FlowEdge inst = (FlowEdge)defs.next();
				// Besides skipping current's own edge, a candidate must leave the same source
				// vertex or be of kind 3, whatever its source.
				if (inst != instruction && ((inst.getSource() == method) || (3 == inst.getKind())) && (nextFreeze == null || inst.getTargetSubVertex() == nextFreeze)) {
					Definition candidate = owner.findDefinition(inst);
					if (candidate != null) {
						int candAt = candidate.getStart();
						// Example: current starts at 10 and candidates start at 3, 7 and 12; 12 is
						// not before 10 and 7 beats 3, so 7 is chosen.
						if (candAt < curIdx) {
							if (bestMatch == null || candAt > shortestDist) {
								shortestDist = candAt;
								bestMatch = candidate;
							}
						}
					}
				}
			}
		}
		// rescan forward from the best match
		if (nextRescan && bestMatch != null) {
			Definition candidate = searchNext(bestMatch, objectMode, false, oSub);
			if (candidate != null) {
				int candAt = candidate.getStart();
				if (candAt < curIdx) {
					int bestMatchDist = candAt;
					bestMatch = candidate;
				}
			}
		}
		return bestMatch;
	}
	
	/**
	 * Forward search in object mode, with the backward rescan enabled and no sub-vertex filter.
	 */
	private Definition findNextSingle(Definition current) {
		return searchNext(current, true, true, null);
	}
	
	/**
	 * stripped selects object mode; the rescan is always requested.
	 */
	private Definition findNextFlag(Definition current, boolean stripped) {
		return searchNext(current, stripped, true, null);
	}
	
	/**
	 * Mirror of searchPrev over the same candidate lists. It returns the definition with the
	 * smallest start strictly above current's start, or null. nextFreeze filters on the
	 * candidate's source sub-vertex rather than its target sub-vertex.
	 */
	private Definition searchNext(Definition current, boolean objectMode, boolean nextRescan, SubVertex nextFreeze) {
		DefinitionDag owner = current.getDag();
		FlowEdge instruction = current.getEdge();
		int curIdx = current.getStart();
		// find the best match
		int shortestDist = java.lang.Integer.MAX_VALUE;
		Definition bestMatch = null;
		app.graph.Vertex method = instruction.getSource();
		SubVertex oSub = instruction.getSourceSubVertex();
		SubVertex iSub = instruction.getTargetSubVertex();
		if (method != null && (!objectMode || oSub != null || iSub != null)) {
			Iterator defs = null;
			if (objectMode) {
				// edges of the source sub-vertex in order first
				ArrayList ordSet = new ArrayList();
				if (oSub != null) {
					Iterator nodes = oSub.orderedEdges();
					while (nodes.hasNext()) {
						FlowEdge node = (FlowEdge)nodes.next();
						ordSet.add(node);
					}
				}
				// then edges of kind 3 from the target sub-vertex
				if (iSub != null) {
					Iterator nodes = iSub.orderedEdges();
					while (nodes.hasNext()) {
						FlowEdge node = (FlowEdge)nodes.next();
						if (3 == node.getKind()) {
							ordSet.add(node);
						}
					}
				}
				defs = ordSet.iterator();
			} else {
				ArrayList orderedSet = new ArrayList();
				Iterator parmList = method.getIncomingEdges().iterator();
				while (parmList.hasNext()) {
					app.graph.Edge parm = (app.graph.Edge)parmList.next();
					if (parm instanceof FlowEdge && !orderedSet.contains(parm)) {
						orderedSet.add((FlowEdge)parm);
					}
				}
				parmList = method.getOutgoingEdges().iterator();
				while (parmList.hasNext()) {
					app.graph.Edge parm = (app.graph.Edge)parmList.next();
					if (parm instanceof FlowEdge && !orderedSet.contains(parm)) {
						orderedSet.add((FlowEdge)parm);
					}
				}
				defs = orderedSet.iterator();
			}
			while (defs.hasNext()) {
				FlowEdge inst = (FlowEdge)defs.next();
				if (inst != instruction && ((inst.getSource() == method) || (3 == inst.getKind())) && (nextFreeze == null || inst.getSourceSubVertex() == nextFreeze)) {
					Definition candidate = owner.findDefinition(inst);
					if (candidate != null) {
						int candAt = candidate.getStart();
						// Example: current starts at 10 and candidates start at 4, 15 and 11; 4 is
						// not after 10 and 11 beats 15, so 11 is chosen.
						if (candAt > curIdx) {
							if (bestMatch == null || candAt < shortestDist) {
								shortestDist = candAt;
								bestMatch = candidate;
							}
						}
					}
				}
			}
		}
		// rescan backward from the current definition
		if (nextRescan && bestMatch != null) {
			// Runs the backward search from current, limited to edges whose target sub-vertex is
			// current's target sub-vertex. Its result replaces the forward match only if it starts
			// after current and before that match.
			Definition candidate = searchPrev(current, objectMode, false, iSub);
			if (candidate != null) {
				int candAt = candidate.getStart();
				if (candAt > curIdx && (bestMatch == null || candAt < shortestDist)) {
					int bestMatchDist = candAt;
					bestMatch = candidate;
				}
			}
		}
		return bestMatch;
	}
	
	/**
	 * Calls findPrecedingPair with its flag true, so candidates come from the source sub-vertex's
	 * edges and both sub-vertices must be present.
	 */
	final Definition findNearestBefore(Definition current) {
		return findPrecedingPair(current, true);
	}
	
	/**
	 * Looks for a reverse edge of current: a candidate must run from current's target vertex back
	 * to its source vertex. Its definition must start before current's start and also end before
	 * current's end. With the flag set, the candidates are the source sub-vertex's edges;
	 * otherwise they are the distinct FlowEdges into and out of the source vertex.
	 */
	private Definition findPrecedingPair(Definition current, boolean unused) {
		DefinitionDag owner = current.getDag();
		FlowEdge instruction = current.getEdge();
		int curIdx = current.getStart();
		int blockIdx = current.getEnd();
		// find the best match
		int shortestDist = java.lang.Integer.MIN_VALUE;
		int bestBlockDist = java.lang.Integer.MIN_VALUE;
		Definition bestMatch = null;
		app.graph.Vertex method = instruction.getSource();
		app.graph.Vertex definedMethod = instruction.getTarget();
		SubVertex oSub = instruction.getSourceSubVertex();
		SubVertex iSub = instruction.getTargetSubVertex();
		// Both endpoint vertices are needed for the reverse-edge test, and with the flag set both
		// sub-vertices must also be non-null, or the result is null.
		if (method != null && definedMethod != null && (!unused || oSub != null && iSub != null)) {
			Iterator defs = null;
			if (unused) {
				defs = oSub.edges();
			} else {
				ArrayList orderedSet = new ArrayList();
				Iterator parmList = method.getIncomingEdges().iterator();
				while (parmList.hasNext()) {
					app.graph.Edge parm = (app.graph.Edge)parmList.next();
					if (parm instanceof FlowEdge && !orderedSet.contains(parm)) {
						orderedSet.add((FlowEdge)parm);
					}
				}
				parmList = method.getOutgoingEdges().iterator();
				while (parmList.hasNext()) {
					app.graph.Edge parm = (app.graph.Edge)parmList.next();
					if (parm instanceof FlowEdge && !orderedSet.contains(parm)) {
						orderedSet.add((FlowEdge)parm);
					}
				}
				defs = orderedSet.iterator();
			}
			while (defs.hasNext()) {
				FlowEdge inst = (FlowEdge)defs.next();
				if (inst != instruction && inst.getSource() == definedMethod && inst.getTarget() == method) {
					Definition candidate = owner.findDefinition(inst);
					if (candidate != null) {
						int candAt = candidate.getStart();
						int candBlockAt = candidate.getEnd();
						if (candAt < curIdx && candBlockAt < blockIdx) {
							// A candidate replaces the best only if both its start and its end are
							// larger, so which candidate wins can depend on visiting order.
							// Example: for current 10..20, candidates 4..15 then 6..12 keep 4..15,
							// because 12 is not above 15.
							if (bestMatch == null || (candAt > shortestDist && candBlockAt > bestBlockDist)) {
								shortestDist = candAt;
								bestBlockDist = candBlockAt;
								bestMatch = candidate;
							}
						}
					}
				}
			}
		}
		return bestMatch;
	}
	
	final Definition findLatestBefore(Definition current) {
		// Runs searchLatestBefore without the enclosing-block fallback; collectRelated uses the
		// variant that includes it.
		return searchLatestBefore(current, false);
	}
	
	/**
	 * Finds the definition that ends latest, strictly before current's start, on an edge running
	 * into current's source vertex. A static source vertex without a sub-vertex is resolved
	 * through the DAG's edge order. Otherwise the source sub-vertex's edges are scanned, and
	 * firstFind adds a walk through enclosing blocks and a final scan of the vertex's own edges.
	 * The result is null when nothing qualifies.
	 */
	private Definition searchLatestBefore(Definition current, boolean firstFind) {
		DefinitionDag owner = current.getDag();
		FlowEdge instruction = current.getEdge();
		int curIdx = current.getStart();
		// find the best match
		int shortestDist = java.lang.Integer.MIN_VALUE;
		Definition bestMatch = null;
		app.graph.Vertex method = instruction.getSource();
		SubVertex oSub = instruction.getSourceSubVertex();
		if (method instanceof StaticVertex && oSub == null) {
			// Only the edge immediately preceding current in the DAG's order matters here; with no
			// preceding edge the result is null.
			FlowEdge singleton = (owner.getOrder()).previousOf(instruction);
			if (singleton != null) {
				Definition latestSingleton = owner.findDefinition(singleton);
				// check the incoming edges of the vertex
				Iterator parmList = method.getIncomingEdges().iterator();
				while (parmList.hasNext()) {
					app.graph.Edge parm = (app.graph.Edge)parmList.next();
					if (parm instanceof FlowEdge) {
						Definition aDef = owner.findDefinition((FlowEdge)parm);
						// An edge with no definition gets curIdx, which fails the strict less-than
						// test, so it is never chosen.
						int aDefDist = aDef != null ? aDef.getEnd() : curIdx;
						if (aDefDist < curIdx && (bestMatch == null || aDefDist > shortestDist)) {
							shortestDist = aDefDist;
							bestMatch = aDef;
						}
					}
				}
				// keep the match only if it belongs to the preceding edge
				if (latestSingleton != bestMatch) {
					bestMatch = null;
				}
			}
		} else if (method != null && oSub != null) {
			// iterate through all definitions
			Iterator defs = oSub.edges();
			while (defs.hasNext()) {
				FlowEdge inst = (FlowEdge)defs.next();
				// Candidates are sibling edges of the same source sub-vertex that point back into
				// the source vertex; their ends are compared with current's start.
				if (inst != instruction && inst.getTarget() == method) {
					Definition candidate = owner.findDefinition(inst);
					if (candidate != null) {
						int candAt = candidate.getEnd();
						if (candAt < curIdx) {
							if (bestMatch == null || candAt > shortestDist) {
								shortestDist = candAt;
								bestMatch = candidate;
							}
						}
					}
				}
			}
			// The enclosing-block search runs only when firstFind is set and the sub-vertex scan
			// found nothing.
			if (bestMatch == null && firstFind) {
				// search enclosing blocks
				Block block = oSub.getOwnerBlock();
				if (block != null) {
					// The walk starts one level above the owner block; the owner block's other
					// sub-vertices are not scanned.
					block = block.getParent();
				}
				ArrayList blocks = new ArrayList();
				// Climbs one parent at a time and stops at the first level that yields a match, so
				// a nearer block wins even if a farther one holds a later end. Every visited block
				// is recorded for the final filter.
				while (bestMatch == null && block != null) {
					blocks.add(block);
					ArrayList steps = new ArrayList();
					Iterator blockNodes = block.subVertices();
					while (blockNodes.hasNext()) {
						SubVertex node = (SubVertex)blockNodes.next();
						// Duplicates returned by subVertices() are dropped, so each sub-vertex is
						// scanned once per block.
						if (!steps.contains(node)) {
							steps.add(node);
						}
					}
					// check all steps
					Iterator stepNodes = steps.iterator();
					while (stepNodes.hasNext()) {
						SubVertex node = (SubVertex)stepNodes.next();
						defs = node.edges();
						while (defs.hasNext()) {
							FlowEdge inst = (FlowEdge)defs.next();
							if (inst != instruction && inst.getTarget() == method) {
								Definition candidate = owner.findDefinition(inst);
								if (candidate != null) {
									int candAt = candidate.getEnd();
									if (candAt < curIdx) {
										if (bestMatch == null || candAt > shortestDist) {
											shortestDist = candAt;
											bestMatch = candidate;
										}
									}
								}
							}
						}
					}
					block = block.getParent();
				}
				// otherwise check the edges of the vertex within the visited blocks
				if (bestMatch == null) {
					// initialize
					ArrayList parms = new ArrayList();
					Iterator parmList = method.getIncomingEdges().iterator();
					while (parmList.hasNext()) {
						app.graph.Edge parm = (app.graph.Edge)parmList.next();
						if (parm instanceof FlowEdge && !parms.contains(parm)) {
							parms.add((FlowEdge)parm);
						}
					}
					parmList = method.getOutgoingEdges().iterator();
					while (parmList.hasNext()) {
						app.graph.Edge parm = (app.graph.Edge)parmList.next();
						if (parm instanceof FlowEdge && !parms.contains(parm)) {
							parms.add((FlowEdge)parm);
						}
					}
					// filter
					Iterator possibleParents = parms.iterator();
					while (possibleParents.hasNext()) {
						FlowEdge parent = (FlowEdge)possibleParents.next();
						if (parent != instruction) {
							SubVertex oSub2 = parent.getTargetSubVertex();
							if (oSub2 != null) {
								Block thisBlock = oSub2.getOwnerBlock();
								if ((thisBlock == null || blocks.contains(thisBlock)) && parent.getTarget() == method) {
									Definition candidate = owner.findDefinition(parent);
									if (candidate != null) {
										int candAt = candidate.getEnd();
										if (candAt < curIdx) {
											if (bestMatch == null || candAt > shortestDist) {
												shortestDist = candAt;
												bestMatch = candidate;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return bestMatch;
	}
	
	final Definition findEarliestAfter(Definition current) {
		// Runs searchEarliestAfter without the enclosing-block fallback.
		return searchEarliestAfter(current, false);
	}
	
	/**
	 * Forward mirror of searchLatestBefore. Among edges leaving current's target vertex, it keeps
	 * the smallest start strictly after current's end. The static case uses the edge that follows
	 * current in the DAG's order, and the sub-vertex case works from the target sub-vertex. A
	 * final filter applies the restriction and kind rules.
	 */
	private Definition searchEarliestAfter(Definition current, boolean firstFind) {
		DefinitionDag owner = current.getDag();
		FlowEdge instruction = current.getEdge();
		// The reference point is current's end, not its start, so a candidate must start after
		// current has ended. Example: current 10..20 with candidates starting at 18, 25 and 30
		// gives 25.
		int curIdx = current.getEnd();
		// find the best match
		int shortestDist = java.lang.Integer.MAX_VALUE;
		Definition bestMatch = null;
		app.graph.Vertex definedMethod = instruction.getTarget();
		SubVertex iSub = instruction.getTargetSubVertex();
		if (definedMethod instanceof StaticVertex && iSub == null) {
			FlowEdge singleton = (owner.getOrder()).nextOf(instruction);
			if (singleton != null) {
				Definition latestSingleton = owner.findDefinition(singleton);
				// check the outgoing edges of the vertex
				Iterator parmList = definedMethod.getOutgoingEdges().iterator();
				while (parmList.hasNext()) {
					app.graph.Edge parm = (app.graph.Edge)parmList.next();
					if (parm instanceof FlowEdge) {
						Definition aDef = owner.findDefinition((FlowEdge)parm);
						// An edge with no definition gets curIdx, which fails the strict
						// greater-than test.
						int aDefDist = aDef != null ? aDef.getStart() : curIdx;
						if (aDefDist > curIdx && (bestMatch == null || aDefDist < shortestDist)) {
							shortestDist = aDefDist;
							bestMatch = aDef;
						}
					}
				}
				// keep the match only if it belongs to the following edge
				if (latestSingleton != bestMatch) {
					bestMatch = null;
				}
			}
		} else if (definedMethod != null && iSub != null) {
			// iterate through all definitions
			Iterator defs = iSub.edges();
			while (defs.hasNext()) {
				FlowEdge inst = (FlowEdge)defs.next();
				if (inst != instruction && inst.getSource() == definedMethod) {
					Definition candidate = owner.findDefinition(inst);
					if (candidate != null) {
						int candAt = candidate.getStart();
						if (candAt > curIdx) {
							if (bestMatch == null || candAt < shortestDist) {
								shortestDist = candAt;
								bestMatch = candidate;
							}
						}
					}
				}
			}
			// As in the backward search, the block walk runs only with firstFind and starts at the
			// parent of the target sub-vertex's owner block.
			if (bestMatch == null && firstFind) {
				// search enclosing blocks
				Block block = iSub.getOwnerBlock();
				if (block != null) {
					block = block.getParent();
				}
				ArrayList blocks = new ArrayList();
				while (bestMatch == null && block != null) {
					blocks.add(block);
					ArrayList steps = new ArrayList();
					Iterator blockNodes = block.subVertices();
					while (blockNodes.hasNext()) {
						SubVertex node = (SubVertex)blockNodes.next();
						if (!steps.contains(node)) {
							steps.add(node);
						}
					}
					// check all steps
					Iterator stepNodes = steps.iterator();
					while (stepNodes.hasNext()) {
						SubVertex node = (SubVertex)stepNodes.next();
						defs = node.edges();
						while (defs.hasNext()) {
							FlowEdge inst = (FlowEdge)defs.next();
							if (inst != instruction && inst.getSource() == definedMethod) {
								Definition candidate = owner.findDefinition(inst);
								if (candidate != null) {
									int candAt = candidate.getStart();
									if (candAt > curIdx) {
										if (bestMatch == null || candAt < shortestDist) {
											shortestDist = candAt;
											bestMatch = candidate;
										}
									}
								}
							}
						}
					}
					block = block.getParent();
				}
				// otherwise check the edges of the vertex within the visited blocks
				if (bestMatch == null) {
					// initialize
					ArrayList parms = new ArrayList();
					Iterator parmList = definedMethod.getIncomingEdges().iterator();
					while (parmList.hasNext()) {
						app.graph.Edge parm = (app.graph.Edge)parmList.next();
						if (parm instanceof FlowEdge && !parms.contains(parm)) {
							parms.add((FlowEdge)parm);
						}
					}
					parmList = definedMethod.getOutgoingEdges().iterator();
					while (parmList.hasNext()) {
						app.graph.Edge parm = (app.graph.Edge)parmList.next();
						if (parm instanceof FlowEdge && !parms.contains(parm)) {
							parms.add((FlowEdge)parm);
						}
					}
					// filter
					Iterator possibleParents = parms.iterator();
					while (possibleParents.hasNext()) {
						FlowEdge parent = (FlowEdge)possibleParents.next();
						if (parent != instruction) {
							SubVertex oSub2 = parent.getSourceSubVertex();
							if (oSub2 != null) {
								Block thisBlock = oSub2.getOwnerBlock();
								if ((thisBlock == null || blocks.contains(thisBlock)) && parent.getSource() == definedMethod) {
									Definition candidate = owner.findDefinition(parent);
									if (candidate != null) {
										int candAt = candidate.getStart();
										if (candAt > curIdx) {
											if (bestMatch == null || candAt < shortestDist) {
												shortestDist = candAt;
												bestMatch = candidate;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// A restricted current keeps only a restricted match and otherwise gets null, even when
		// its edge is of kind 3. An unrestricted current whose edge is of kind 3 gets null. In
		// every other case the match is returned unchanged.
		if (current.isRestricted()) {
			// a restricted definition may only be followed by another restricted one
			if (bestMatch != null) {
				if (!bestMatch.isRestricted()) {
					bestMatch = null;
				}
			}
		} else if (3 == instruction.getKind()) {
			// edges of kind 3 have no following definition
			bestMatch = null;
		}
		return bestMatch;
	}
	
	/**
	 * Turns a positive number into lowercase letters in bijective base 26, like spreadsheet column
	 * names: 1 is a, 26 is z, 27 is aa, 52 is az and 53 is ba. Zero or a negative value reaches
	 * charAt with a negative index, which throws StringIndexOutOfBoundsException.
	 */
	private String toColumnName(int value) {
		String ret = null;
		final String alphabet = "abcdefghijklmnopqrstuvwxyz";
		int alphaChars = alphabet.length();
		// The pre-decrement turns the 1-based value into a 0-based index for the single-letter
		// case, and value++ below restores it for the multi-letter case.
		if (--value < alphaChars) {
			ret = String.valueOf(alphabet.charAt(value));
		} else {
			value++;
			// recurse
			int myValue = value % alphaChars;
			int higherValue = value / alphaChars;
			if (myValue == 0) {
				higherValue --;
			}
			String prefix = toColumnName(higherValue);
			if (myValue == 0) {
				ret = prefix + "z";
			} else {
				ret = prefix + toColumnName(myValue);
			}
		}
		return ret;
	}

}
