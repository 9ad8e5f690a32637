/*
 * Supplies a table's rows and edits. Subclasses load elements, create elements and build commands,
 * while this base class caches each category's loaded array until reload clears it.
 * initializeElement scans the cached list of all elements to find a free name and then clears the
 * cache, so the new element shows up on the next read. buildCommand wraps a property write, and an
 * optional move under a folder's element, in one edit-session transaction.
 */
package app.tablemodel;

import java.util.HashMap;
import java.util.Map;

import app.commands.Command;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.DiagramNode;
import app.datatable.ViewConfig;
import app.edit.EditSession;
import app.etl.Diagram;
import app.etl.ModelFolder;
import app.model.ModelRepository;
import app.properties.PropertyAccess;

/**
 * The source of the rows of a table: loads the elements of a category, makes new ones and builds
 * the commands that write edited cells back to them.
 */
public abstract class ElementProvider
{
    /**
     * Loaded arrays, keyed by category. The null key holds the load of all elements, which HashMap
     * allows.
     */
    private final Map<String, DiagramElement[]> loaded = new HashMap<String, DiagramElement[]>();

    public abstract ModelRepository getRepository();

    /** The id the table's settings are kept under. */
    public abstract String getId();

    /** Loads the elements of the category (null for all). */
    protected abstract DiagramElement[] loadElements(String category);

    public abstract ViewConfig getViewConfig();

    public abstract ModelFolder getFolder(DiagramElement element);

    public abstract Diagram getDiagram();

    public abstract boolean canMove();

    public abstract void moveElement(DiagramNode element, DiagramNode newOwner);

    public abstract CreatedElement createElement(String modelType, String pattern, String property);

    public abstract ModelFolder getTargetFolder(DiagramElement entity, String attribute);

    public abstract Command createCommand(ColumnElement entity, String attribute);

    /** The elements of the category, loaded once until {@link #reload()}. */
    public DiagramElement[] getElements(String category)
    {
        DiagramElement[] elements = this.loaded.get(category);
        // A null result from loadElements is never cached, so that category is loaded again on
        // every call.
        if (elements == null) {
            elements = loadElements(category);
            this.loaded.put(category, elements);
        }
        return elements;
    }

    /** Forgets the loaded elements, so that the next read loads them again. */
    public void reload()
    {
        this.loaded.clear();
    }

    /** The project new elements are made in. */
    protected ModelRepository getContext()
    {
        return getRepository();
    }

    /**
     * Names a new element after the pattern, its "#" replaced by the first free number among the
     * source's elements ("Task#" gives Task1, Task2...); a pattern without "#" is the name itself.
     */
    protected void initializeElement(DiagramElement element, String pattern)
    {
        if (element == null || pattern == null || pattern.length() == 0) {
            return;
        }
        // A pattern without '#' becomes the name as it stands, whatever names already exist.
        if (pattern.indexOf('#') < 0) {
            element.setNameForCreate(pattern);
            return;
        }
        java.util.Set<String> names = new java.util.HashSet<String>();
        for (DiagramElement other : getElements(null)) {
            names.add(other.getName());
        }
        int number = 1;
        // For example, with Task1 and Task2 already taken, the loop rejects 1 and 2 and stops at
        // 3, giving Task3. Every '#' in the pattern gets the same number.
        while (names.contains(pattern.replace("#", String.valueOf(number)))) {
            number++;
        }
        element.setNameForCreate(pattern.replace("#", String.valueOf(number)));
        // Clears the cache after naming, so the next getElements call reloads and includes the new
        // element.
        reload();
    }

    /**
     * A command that sets the attribute of the element as one undoable edit, and then moves the
     * element under the folder's element when one is given.
     */
    protected Command buildCommand(final ColumnElement entity, final String attribute, final ModelFolder folder)
    {
        return new Command() {
            @Override
            public void execute(String value)
            {
                // With no current edit session the edits run without begin and commit. With one,
                // the commit in finally runs even when setting the value or moving the element
                // throws.
                EditSession session = EditSession.getCurrent();
                if (session != null) {
                    session.begin();
                }
                try {
                    if (entity instanceof DiagramElement) {
                        PropertyAccess.setValue((DiagramElement) entity, attribute, value);
                    }
                    if (folder != null && folder.getDiagramElement() != null && entity instanceof DiagramElement) {
                        folder.getDiagramElement().addChild((DiagramElement) entity);
                    }
                } finally {
                    if (session != null) {
                        session.commit();
                    }
                }
            }
        };
    }
}
