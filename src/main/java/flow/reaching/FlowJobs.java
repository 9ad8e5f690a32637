/*
 * Builds a graph from the open canvas, runs ReachingDefinitions over all of it, and reports, for
 * each read, the vertices whose writes reach it. Shapes become vertices first so that connectors
 * can look up their ends, and a connector whose ends are not shapes is skipped. A connector's
 * index among the diagram's children is its position, so that order decides which write reaches
 * which read.
 */
package flow.reaching;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;
import app.graph.Graph;
import v.canvas.DiagramCanvas;

/**
 * Reaching definitions over the front diagram read as a data-flow graph: each shape is a vertex
 * (a shape of a model type ending in "Store" holds a variable, any other is a method), each
 * connector a flow of the variable it is named after, at its place among the diagram's children:
 * a write when it ends at a store, a read when it starts at one, a parameter otherwise.
 */
public final class FlowJobs {
	private FlowJobs() {
	}

	/** The data-flow graph of the diagram. */
	public static Graph graphOf(DiagramCanvas canvas) {
		Graph graph = new Graph();
		Map<DiagramElement, app.graph.Vertex> vertices = new HashMap<DiagramElement, app.graph.Vertex>();
		for (DiagramElement shape : canvas.getShapes()) {
			// String.valueOf turns a null name into "null" instead of throwing.
			String name = String.valueOf(shape.getName());
			vertices.put(shape, shape.getModelType().endsWith("Store") ? graph.addVertex(new StaticVertex(name))
					: graph.addVertex(new MethodVertex(name)));
		}
		DiagramElement[] children = canvas.getDiagram().toChildrenArray();
		for (DiagramElement connector : canvas.getConnectors()) {
			MetaModelElement from = connector.getModelPropertyAsMetaModelElement("from");
			MetaModelElement to = connector.getModelPropertyAsMetaModelElement("to");
			app.graph.Vertex source = vertices.get(from);
			app.graph.Vertex target = vertices.get(to);
			if (source == null || target == null) {
				continue;
			}
			// A write wins whenever the target is a store, even when the source is also a store,
			// so a store-to-store connector counts as a definition.
			int kind = target instanceof StaticVertex ? FlowEdge.DEFINITION
					: source instanceof StaticVertex ? FlowEdge.USE : FlowEdge.PARAMETER;
			// A connector that is not among the children gets -1, which puts it before every other
			// edge.
			int at = java.util.Arrays.asList(children).indexOf(connector);
			// Without a connector name, the variable is named after the target for a write and
			// after the source otherwise, which for a parameter is the calling method.
			String variable = connector.getName() != null ? connector.getName()
					: kind == FlowEdge.DEFINITION ? target.getName() : source.getName();
			graph.addEdge(new FlowEdge(source, null, target, null, variable, kind, at, at));
		}
		return graph;
	}

	/** The reads of the graph after the analysis, each with the writes that reach it. */
	public static String report(Graph graph) {
		StringBuilder text = new StringBuilder();
		for (app.graph.Edge edge : graph.getEdges()) {
			// The cast assumes every edge is a FlowEdge, as graphOf builds them.
			FlowEdge flow = (FlowEdge) edge;
			if (flow.getKind() == FlowEdge.USE) {
				text.append(flow.getTarget()).append(" reads ").append(flow.getVariable()).append(" written by ");
				if (flow.getReachingDefinitions().isEmpty()) {
					text.append("nothing");
				}
				for (int i = 0; i < flow.getReachingDefinitions().size(); i++) {
					text.append(i > 0 ? ", " : "").append(flow.getReachingDefinitions().get(i).getSource());
				}
				text.append('\n');
			}
		}
		// The text is empty only when there are no use edges, since every use adds a line.
		return text.length() == 0 ? "The diagram has no reads of a store." : text.toString();
	}

	/** Runs the analysis over the whole front diagram and shows what reaches each read. */
	public static void analyze(Component parent, DiagramCanvas canvas) {
		if (canvas == null) {
			JOptionPane.showMessageDialog(parent, "Open a data flow diagram first.");
			return;
		}
		Graph graph = graphOf(canvas);
		new ReachingDefinitions(false).applyToAll(graph, false);
		JOptionPane.showMessageDialog(parent, new JScrollPane(new JTextArea(report(graph))), "Reaching Definitions",
				JOptionPane.PLAIN_MESSAGE);
	}
}
