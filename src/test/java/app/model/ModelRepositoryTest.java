/*
 * Exercises ModelRepository end to end. Elements built between Transaction begin and commit become
 * undo steps that undo and redo replay, and deleting an element removes its whole subtree until
 * undo restores it. saveAs and open round-trip names, typed properties, element references and
 * diagrams through files in a JUnit temporary folder. Change listeners are notified only on
 * commit, and an open that fails must leave the current EditSession in place.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.database.DatabaseSession;
import app.datatable.DiagramElement;
import app.edit.EditSession;
import app.datatable.MetaElementCollection;
import app.transaction.Transaction;

class ModelRepositoryTest
{
    /**
     * JUnit gives each test a fresh temporary folder and deletes it afterwards; every file below
     * is resolved inside it.
     */
    @TempDir
    Path dir;

    @Test
    void createsElementsAndUndoesAndRedoesTheEdits()
    {
        ModelRepository repository = ModelRepository.create();
        // Everything between begin and commit forms one undo step, so the package, the story and
        // the diagram later disappear together with a single undo.
        Transaction transaction = new Transaction();
        transaction.begin();
        DiagramElement pkg = repository.createElement("Package");
        pkg.setName("Sales");
        DiagramElement story = pkg.createChild("UserStory");
        story.setName("Checkout");
        // A ProcessDiagram child is created as a Diagram, which also keeps a reference to its
        // owning package.
        DiagramElement diagram = pkg.createChild("ProcessDiagram");
        transaction.commit();

        assertTrue(diagram instanceof app.datatable.Diagram);
        assertSame(pkg, ((app.etl.Diagram) diagram).getOwnerElement());
        assertArrayEquals(new DiagramElement[] { pkg }, repository.getRootElements());
        assertArrayEquals(new DiagramElement[] { story }, pkg.toChildrenArray("UserStory"));

        // This second transaction makes a second undo step that holds both the rename and the
        // property change.
        transaction.begin();
        story.setName("Pay");
        story.setModelPropertyAsInt("priority", 2);
        transaction.commit();

        // Undo reverts the whole second step: the name returns to Checkout and priority reads 0,
        // as it did before it was set.
        repository.undo();
        assertEquals("Checkout", story.getName());
        assertEquals(0, story.getModelPropertyAsInt("priority"));
        repository.redo();
        assertEquals("Pay", story.getName());
        assertEquals(2, story.getModelPropertyAsInt("priority"));

        // Two undos remove both steps, so the story can no longer be found and the repository has
        // no roots. One redo restores only the first step, with the same story object, the same
        // parent and position 0.
        repository.undo();
        repository.undo();
        assertNull(repository.findById(story.getId()));
        assertEquals(0, repository.getRootElements().length);
        repository.redo();
        assertSame(story, repository.findById(story.getId()));
        assertSame(pkg, story.getParent());
        assertEquals(0, story.getModelIndex());
    }

    @Test
    void undoOfADeletionPutsTheSubtreeBackInPlace()
    {
        ModelRepository repository = ModelRepository.create();
        // No transaction is open here, so the later undo only has to revert the deletion.
        DiagramElement pkg = repository.createElement("Package");
        DiagramElement first = pkg.createChild("UserStory");
        DiagramElement second = pkg.createChild("UserStory");
        DiagramElement task = second.createChild("Task");
        DiagramElement[] changes = new DiagramElement[1];
        // The listener only records that a change arrived, and changes[0] stays null until a
        // commit delivers one.
        repository.addChangeListener(() -> changes[0] = pkg);

        Transaction transaction = new Transaction();
        transaction.begin();
        repository.deleteElement(second);
        // Deleting inside an open transaction does not notify the listener yet.
        assertNull(changes[0]);
        transaction.commit();
        assertSame(pkg, changes[0]);
        // Deleting second also removes its child task from the id lookup.
        assertNull(repository.findById(task.getId()));

        repository.undo();
        // Undo puts second back after first, at its old position, with task still beneath it.
        assertArrayEquals(new DiagramElement[] { first, second }, pkg.toChildrenArray());
        assertSame(task, repository.findById(task.getId()));
    }

    @Test
    void savesSavesAsAndOpensTheSameElements() throws Exception
    {
        ModelRepository repository = ModelRepository.create();
        DiagramElement pkg = repository.createElement("Package");
        pkg.setName("Sales");
        DiagramElement story = pkg.createChild("UserStory");
        story.setName("Checkout");
        story.setModelPropertyAsString("description", "Pay for the cart");
        story.setModelPropertyAsInt("priority", 3);
        story.setModelPropertyAsBoolean("done", true);
        // The empty entry checks that blank strings inside an array survive the round trip.
        story.setModelPropertyAsStringArray("tags", new String[] { "web", "" });
        DiagramElement task = pkg.createChild("Task");
        story.setModelPropertyAsMetaModelElement("owner", task);
        // Passing true creates the reference collection when the story has none; after open it is
        // read back with false.
        story.getModelPropertyAsMetaModelElementCollection("tasks", true).addMetaModelElement(task);
        pkg.createChild("ProcessDiagram").setName("Flow");

        // saveAs clears the modified flag and rebinds the repository to the new file, so the later
        // rename is never written to sales.vpp.
        File file = dir.resolve("sales.vpp").toFile();
        repository.saveAs(file);
        assertFalse(repository.isModified());
        story.setName("Pay");
        File copy = dir.resolve("copy.vpp").toFile();
        repository.saveAs(copy);
        assertEquals(copy, repository.getFile());

        // After three saveAs calls, the first of them to sales.vpp, the revision history in the
        // copy must list three entries.
        story.setName("Pay");
        repository.saveAs(copy);
        DatabaseSession session = DatabaseSession.open(copy, true, false);
        assertEquals(3, session.getRevisions().getAll().length);
        session.close();

        // The first file keeps the name from before the rename.
        ModelRepository old = ModelRepository.open(file);
        assertEquals("Checkout", old.findById(story.getId()).getName());

        ModelRepository opened = ModelRepository.open(copy);
        DiagramElement pkg2 = opened.getRootElements()[0];
        assertEquals("Sales", pkg2.getName());
        // Children come back in creation order (story, task, then the diagram), and references
        // resolve to the reopened task object itself.
        DiagramElement[] children = pkg2.toChildrenArray();
        assertEquals(3, children.length);
        DiagramElement story2 = children[0];
        assertEquals(story.getId(), story2.getId());
        assertEquals("UserStory", story2.getModelType());
        assertEquals("Pay", story2.getName());
        assertEquals("Pay for the cart", story2.getModelPropertyAsString("description"));
        assertEquals(3, story2.getModelPropertyAsInt("priority"));
        assertTrue(story2.getModelPropertyAsBoolean("done"));
        assertArrayEquals(new String[] { "web", "" }, story2.getModelPropertyAsStringArray("tags"));
        assertSame(children[1], story2.getModelPropertyAsMetaModelElement("owner"));
        MetaElementCollection tasks = story2.getModelPropertyAsMetaModelElementCollection("tasks", false);
        assertSame(children[1], tasks.toMetaModelElementArray()[0]);
        assertTrue(children[2] instanceof app.datatable.Diagram);
        assertEquals("Flow", children[2].getName());
        assertFalse(opened.isModified());
    }

    @Test
    void aFileThatCannotBeOpenedLeavesTheCurrentProject()
    {
        ModelRepository current = ModelRepository.create();
        File missing = dir.resolve("missing.vpp").toFile();
        // Opening a missing file throws IOException and must not create the file.
        assertThrows(IOException.class, () -> ModelRepository.open(missing));
        assertFalse(missing.exists());
        File notAProject = dir.resolve("notes.txt").toFile();
        // A plain text file is not a project and is refused in the same way.
        assertThrows(IOException.class, () -> {
            java.nio.file.Files.writeString(notAProject.toPath(), "notes");
            ModelRepository.open(notAProject);
        });
        // Neither failed open replaced the edit session that create set up.
        assertSame(current.getEditSession(), EditSession.getCurrent());
    }
}
