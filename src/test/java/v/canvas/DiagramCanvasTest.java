/*
 * Tests DiagramCanvas as a view over a diagram element of a ModelRepository. The shapes and
 * connectors it adds live in the model, where hit tests find them and a save and reopen keeps
 * them. Deleting a shape takes its attached connectors with it, and repository undo reverts the
 * canvas edits. Further tests cover the default size given to a shape created in the model without
 * bounds and the text painted for a shape whose name arguments are empty.
 */
package v.canvas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

class DiagramCanvasTest {
    /**
     * JUnit gives each test a fresh directory here, so the saved file never outlives the test.
     */
    @TempDir
    Path dir;

    @Test
    void shapesAndConnectorsAreKeptInTheModelAndSurviveSaveAndOpen() throws Exception {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createElement("ClassDiagram");
        DiagramCanvas canvas = new DiagramCanvas(diagram);
        DiagramElement a = canvas.addShape("Class", 10, 10);
        DiagramElement b = canvas.addShape("Class", 300, 200);
        DiagramElement line = canvas.connect("Association", a, b);
        // The move takes b to (320, 240), so the hit test and the reopened bounds below check the
        // moved position, not the original one.
        canvas.moveShape(b, 320, 240);

        assertArrayEquals(new DiagramElement[] { a, b }, canvas.getShapes());
        assertArrayEquals(new DiagramElement[] { line }, canvas.getConnectors());
        // (330, 250) lies inside the moved b. (225, 150) hits the connector rather than either
        // shape, and (5, 300) hits nothing, so elementAt returns null.
        assertSame(b, canvas.elementAt(new Point(330, 250)));
        assertSame(line, canvas.elementAt(new Point(225, 150)));
        assertNull(canvas.elementAt(new Point(5, 300)));

        File file = this.dir.resolve("canvas.vpp").toFile();
        // The file is reopened into a separate repository, so elements are looked up by id instead
        // of being compared by reference.
        repository.saveAs(file);
        ModelRepository opened = ModelRepository.open(file);
        DiagramCanvas reopened = new DiagramCanvas(opened.findById(diagram.getId()));
        assertEquals(2, reopened.getShapes().length);
        assertEquals(1, reopened.getConnectors().length);
        assertEquals(320, reopened.getBounds(opened.findById(b.getId())).x);
        // The connector's "to" property still points at b's id after reopening, so connector ends
        // survive the save.
        assertEquals(b.getId(), reopened.getConnectors()[0].getModelPropertyAsMetaModelElement("to").getId());
    }

    @Test
    void deletingAShapeTakesItsConnectorsAndUndoBringsThemBack() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createElement("ClassDiagram");
        DiagramCanvas canvas = new DiagramCanvas(diagram);
        DiagramElement a = canvas.addShape("Class", 10, 10);
        DiagramElement b = canvas.addShape("Class", 300, 10);
        DiagramElement c = canvas.addShape("Class", 300, 200);
        canvas.connect("Association", a, b);
        DiagramElement kept = canvas.connect("Association", b, c);

        // Deleting a also removes the a–b connector, while the b–c connector stays.
        canvas.delete(a);
        assertArrayEquals(new DiagramElement[] { b, c }, canvas.getShapes());
        assertArrayEquals(new DiagramElement[] { kept }, canvas.getConnectors());

        // One undo brings back both the shape and its connector.
        repository.undo();
        assertEquals(3, canvas.getShapes().length);
        assertEquals(2, canvas.getConnectors().length);
    }

    @Test
    void aShapeWithoutBoundsIsMovedFromWhereItIsDrawn() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createElement("ClassDiagram");
        // This shape is created directly as a model child, so it has no stored bounds until the
        // canvas first moves it.
        DiagramElement shape = diagram.createChild("Class");
        DiagramCanvas canvas = new DiagramCanvas(diagram);

        // The move keeps the requested position and gives the shape a size of 120 by 50.
        canvas.moveShape(shape, 50, 60);
        assertEquals(new java.awt.Rectangle(50, 60, 120, 50), canvas.getBounds(shape));
        // After undo the width is 0 again, so the size the move filled in is part of the undone
        // change.
        repository.undo();
        assertEquals(0, shape.getModelPropertyAsInt("width"));
    }

    @Test
    void anUnnamedShapeIsDrawnWithTheLabelOfTheModelTree() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement diagram = repository.createElement("ClassDiagram");
        // The two empty strings are the name arguments, and the test expects the painted text to
        // be "Entity", the type string passed here.
        erd.convert.BaggageJobs.create(repository, diagram, "Entity", "", "");
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        // The DebugGraphics log stream is static, so it stays set for any later DebugGraphics use
        // in this JVM.
        javax.swing.DebugGraphics.setLogStream(new java.io.PrintStream(log));
        javax.swing.DebugGraphics g = new javax.swing.DebugGraphics(new java.awt.image.BufferedImage(400, 300, 1).getGraphics());
        // With LOG_OPTION every drawing call is written to the log, so the drawn strings can be
        // checked as text.
        g.setDebugOptions(javax.swing.DebugGraphics.LOG_OPTION);

        new DiagramCanvas(diagram).paintComponent(g);
        // The whole log is passed as the failure message, so a failed assertion shows every
        // drawing call.
        assertTrue(log.toString().contains("string: \"Entity\""), log.toString());
    }
}
