/*
 * Checks ReachingDefinitions on graphs of method and static vertices joined by FlowEdges that
 * define or use a variable at an ordered position. applyToAll links every use to the latest
 * definition of its variable before it; linkNode updates one edge and linkBlock the whole graph.
 * The second test reads a data flow diagram into such a graph through FlowJobs and checks its
 * report.
 */
package flow.reaching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import app.graph.Graph;

class ReachingDefinitionsTest {

    /**
     * The position is passed for both of the last two arguments, and no sub-vertex is given at
     * either end.
     */
    private static FlowEdge edge(Graph graph, app.graph.Vertex from, app.graph.Vertex to, String variable, int kind, int at) {
        return graph.addEdge(new FlowEdge(from, null, to, null, variable, kind, at, at));
    }

    @Test
    void eachUseIsReachedByTheLatestDefinitionBeforeIt() {
        Graph graph = new Graph();
        MethodVertex writer = graph.addVertex(new MethodVertex("init"));
        MethodVertex reader = graph.addVertex(new MethodVertex("print"));
        StaticVertex x = graph.addVertex(new StaticVertex("x"));
        StaticVertex y = graph.addVertex(new StaticVertex("y"));
        // x is defined at 1 and 3, y at 2; x is read at 5 and 7, y at 8.
        FlowEdge d1 = edge(graph, writer, x, "x", FlowEdge.DEFINITION, 1);
        FlowEdge dy = edge(graph, writer, y, "y", FlowEdge.DEFINITION, 2);
        FlowEdge d2 = edge(graph, writer, x, "x", FlowEdge.DEFINITION, 3);
        FlowEdge u1 = edge(graph, x, reader, "x", FlowEdge.USE, 5);
        FlowEdge u2 = edge(graph, x, reader, "x", FlowEdge.USE, 7);
        FlowEdge uy = edge(graph, y, reader, "y", FlowEdge.USE, 8);

        new ReachingDefinitions(false).applyToAll(graph, false);

        // d2 kills d1; a second read keeps the value; each variable has its own chain
        assertEquals(Collections.singletonList(d2), u1.getReachingDefinitions());
        assertEquals(Collections.singletonList(d2), u2.getReachingDefinitions());
        assertEquals(Collections.singletonList(dy), uy.getReachingDefinitions());
        // A definition edge gets no reaching definitions of its own.
        assertTrue(d1.getReachingDefinitions().isEmpty());

        // a new definition between the reads, analysed for that edge only: the later read is
        // reached by it, the earlier one keeps its result
        FlowEdge d3 = edge(graph, writer, x, "x", FlowEdge.DEFINITION, 6);
        Block body = new Block(reader, null);
        SubVertex statement = body.addSubVertex();
        // Unlike edge(), this use names a sub-vertex at the reader's end, a statement in a block
        // of reader's body.
        FlowEdge u3 = graph.addEdge(new FlowEdge(x, null, reader, statement, "x", FlowEdge.USE, 9, 9));
        new ReachingDefinitions(false).linkNode(u3, graph);
        // The latest x definition before 9 is d3 at 6.
        assertEquals(Arrays.asList(d3), u3.getReachingDefinitions());
        // linkNode touched only u3, so u2 still shows d2 although d3 now lies before it.
        assertEquals(Collections.singletonList(d2), u2.getReachingDefinitions());

        // the whole graph again, for a region: every edge is brought up to date
        new ReachingDefinitions(false).linkBlock(new Region(), graph);
        // After the full pass, u2 at 7 is reached by d3 at 6.
        assertEquals(Collections.singletonList(d3), u2.getReachingDefinitions());
    }

    @Test
    void aDataFlowDiagramIsReadAsAGraphOfWritesAndReads() {
        app.model.ModelRepository repository = app.model.ModelRepository.create();
        v.canvas.DiagramCanvas canvas = new v.canvas.DiagramCanvas(repository.createElement("DataFlowDiagram"));
        app.datatable.DiagramElement init = canvas.addShape("Process", 0, 0);
        init.setName("init");
        app.datatable.DiagramElement reset = canvas.addShape("Process", 0, 100);
        reset.setName("reset");
        app.datatable.DiagramElement print = canvas.addShape("Process", 0, 200);
        print.setName("print");
        app.datatable.DiagramElement total = canvas.addShape("DataStore", 200, 0);
        total.setName("total");
        canvas.connect("DataFlow", init, total);
        canvas.connect("DataFlow", reset, total);
        canvas.connect("DataFlow", total, print);

        Graph graph = FlowJobs.graphOf(canvas);
        new ReachingDefinitions(false).applyToAll(graph, false);

        // Of the two writes to total, only reset's reaches print; init's is not reported.
        assertEquals("print reads total written by reset\n", FlowJobs.report(graph));
    }
}
