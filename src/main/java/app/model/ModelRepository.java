/*
 * Keeps a project's elements in an insertion-ordered map by id. Each element is built by looking
 * its model type up in elementClasses, falling back to web diagram, diagram or generic classes.
 * Creations and deletions are recorded in the EditSession for undo, raise the ticket that
 * isModified compares with savedTicket, and run the change listeners unless a transaction or undo
 * is under way; property changes are recorded too. save writes the project record, one revision
 * and one XML entry per element in a single unit of work, and open rebuilds the tree from the
 * latest revision. Constructing a repository makes its EditSession the current one, which is the
 * session CommandRunner uses.
 */
package app.model;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import app.alvotor.PropertyDefinitionSet;
import app.database.DatabaseSession;
import app.datatable.DeleteContext;
import app.datatable.DiagramElement;
import app.datatable.ModelElement;
import app.edit.EditSession;
import app.loading.ModelLoadException;
import app.persistence.LoadCache;
import app.persistence.SaveCache;
import app.storage.PropertyDataSet;
import app.undo.ElementExistenceEdit;
import project.database.ModelEntry;
import project.database.ProjectRecord;
import project.database.Revision;

/**
 * The elements of one project, by id. It creates elements by model type name, records their
 * changes in its EditSession (undo and redo), tells its change listeners of every change, and
 * saves and opens the project file (SQLite, through DatabaseSession): each save writes the
 * project record and one new revision holding one entry per element (XML with id, model type,
 * name, parent id and properties; entry id = element id); open reads the latest revision.
 */
public class ModelRepository implements app.datatable.ModelStore, app.datatable.ElementRepository
{
    /** Model types with an element class of their own; any other type gets the generic element. */
    private static final Map<String, String> elementClasses = new HashMap<String, String>();

    static {
        // Static blocks run once, in the order they appear, when the class is initialized, so a
        // later put for the same model type replaces an earlier one. Class names stay strings and
        // are loaded only in newElement or getElementTypes, so a class absent from the classpath
        // shows up there, not here.
        elementClasses.put("DataTable", "app.datatable.DataTableElement");
        elementClasses.put("TaggedValueDefinition", "app.datatable.TaggedValueDefinition");
        elementClasses.put("TmMilestone", "app.datatable.Milestone");
        elementClasses.put("TmTaskStage", "app.datatable.TaskStage");
        elementClasses.put("ScCard", "app.datatable.UserTask");
        elementClasses.put("UserTask", "app.datatable.UserTask");
        elementClasses.put("TmTaskPool", "app.datatable.Milestone");
        elementClasses.put("UxReference", "app.datatable.UxReference");
        elementClasses.put("UxUserStoryStatus", "app.datatable.UxUserStoryStatus");
        elementClasses.put("Tag", "app.datatable.TagModel");
        elementClasses.put("Decision", "app.datatable.Decision");
        elementClasses.put("DecisionNode", "app.datatable.DecisionNode");
        elementClasses.put("DecisionRule", "app.datatable.DecisionRule");
        elementClasses.put("UserStoryPanel", "app.datatable.UserStoryPanel");
        elementClasses.put("BusinessLogic", "app.datatable.BusinessLogic");
        elementClasses.put("Condition", "app.datatable.Condition");
        elementClasses.put("DMConditionCell", "app.datatable.ConditionCell");
        elementClasses.put("DMSubConditionCell", "app.datatable.SubConditionCell");
        elementClasses.put("DMConclusionValue", "app.datatable.ConclusionValue");
        elementClasses.put("Model", "app.datatable.Model");
        elementClasses.put("Stereotype", "app.datatable.StereotypeElement");
        elementClasses.put("Parameter", "app.datatable.ParameterElement");
        elementClasses.put("GenericModel", "v.model.GenericModelElement");
        elementClasses.put("TempModel", "v.model.TempModelElement");
        elementClasses.put("TransformSetting", "app.datatable.TransformSetting");
        elementClasses.put("Operation", "app.datatable.OperationElement");
        elementClasses.put("Attribute", "app.datatable.AttributeElement");
        elementClasses.put("Association", "app.datatable.Association");
        elementClasses.put("AssociationEnd", "app.datatable.AssociationEnd");
        // CardHolder.getCards copies children of this type into a CardHolder array, so this entry
        // must stay a CardHolder class.
        elementClasses.put("WebModelCard", "app.model.CardHolder");
        elementClasses.put("Epic", "app.model.Epic");
        elementClasses.put("UserStoryElement", "app.datatable.UserStoryElement");
        elementClasses.put("UserStoryDiagram", "app.datatable.UserStoryDiagram");
        elementClasses.put("EAWorkItemProcessArtifact", "app.datatable.ProcessArtifact");
        elementClasses.put("ProcessElement", "app.datatable.ProcessElement");
        // Several model types share this class, ProcessPort and EAElementRef among them.
        // newElement still builds each element's definitions from its own model type.
        elementClasses.put("ProcessConnector", "app.datatable.ElementRef");
        elementClasses.put("CanvasDiagram", "app.etl.CanvasDiagram");
        elementClasses.put("ProcessCanvas", "app.etl.ProcessCanvasDiagram");
        elementClasses.put("JITProcess", "app.etl.JitDiagram");
        elementClasses.put("CustomerJourneyMap", "app.etl.CustomerJourneyMap");
        // Uses the same string as the type name of PmProcessMapTemplates.DEFAULT.
        elementClasses.put("PMProcessMap", "app.etl.PlainProcessMap");
        elementClasses.put("CompetitorAnalysis", "app.etl.CompetitorAnalysis");
        // Uses the same string as the type name of RootCauseAnalysisTemplates.DEFAULT.
        elementClasses.put("RootCauseAnalysis", "app.etl.RootCauseAnalysis");
        elementClasses.put("BusinessProcessReengineering", "app.etl.ReengineeringDiagram");
        elementClasses.put("QualityControlCanvas", "app.etl.QualityControlCanvas");
        elementClasses.put("EALink", "app.datatable.ProcessLink");
        elementClasses.put("ProcessEntry", "app.datatable.ProcessEntry");
        elementClasses.put("BusinessModel", "app.datatable.ModelEntry");
        elementClasses.put("DataTableQuery", "app.datatable.DataTableQuery");
        elementClasses.put("DataTableCol", "app.datatable.DataTableColumn");
        elementClasses.put("DataTableProperty", "app.datatable.DataTableProperty");
        elementClasses.put("DataTableDiagram", "app.etl.PropertyDiagram");
        elementClasses.put("UserStory", "app.datatable.UserStory");
        elementClasses.put("TmTask", "app.datatable.Task");
        elementClasses.put("ConnectorEnd", "app.datatable.RelationEnd");
        elementClasses.put("Reference", "app.datatable.ElementReference");
        elementClasses.put("ETLTableDiagram", "app.datatable.EtlTableDiagram");
        elementClasses.put("ETLTableDiagramColumn", "app.datatable.EtlTableDiagramColumn");
        elementClasses.put("ETLTableDiagramContainer", "app.datatable.EtlTableDiagramContainer");
        elementClasses.put("SortColumnInfo", "app.datatable.SortColumnInfo");
        elementClasses.put("ETLTable", "app.datatable.TableElement");
        elementClasses.put("GridDiagramColumn", "v.model.GridDiagramColumn");
        // All five relationship kinds share RelationshipElement. Their model type, passed into the
        // definitions newElement builds, is what sets them apart.
        elementClasses.put("Dependency", "app.datatable.RelationshipElement");
        elementClasses.put("Realization", "app.datatable.RelationshipElement");
        elementClasses.put("Generalization", "app.datatable.RelationshipElement");
        elementClasses.put("Abstraction", "app.datatable.RelationshipElement");
        elementClasses.put("Containment", "app.datatable.RelationshipElement");

    }

    /** The class of a diagram type (a model type ending in "Diagram") without a class of its own. */
    private static final String diagramClass = "app.datatable.Diagram";

    /**
     * Insertion order is creation order, except that load registers in index order.
     * getAllElements, findElements, getRootElements and write all follow this order. Ids are the
     * keys, so registering an element whose id is already present replaces the earlier entry.
     */
    private final Map<String, DiagramElement> elements = new LinkedHashMap<String, DiagramElement>();
    /**
     * Built with this repository during field initialization, before the constructor body makes it
     * the current session.
     */
    private final EditSession editSession = new EditSession(this);
    /**
     * The list is copy-on-write, so a listener may add or remove listeners while fireChanged
     * iterates. The loop sees the list as it was when it started.
     */
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<Runnable>();
    /**
     * Null for a new project until saveAs sets it; open sets it to the file it read. getName,
     * getModelId, getSession, isOpenable and the archive all depend on it.
     */
    private File file;
    private app.datatable.CellFormat cellFormat;
    private String name;
    private boolean readOnly;
    /**
     * r_modified and setModified(true) raise ticket. A successful save, a load, or
     * setModified(false) copy it into savedTicket, and isModified is simply ticket > savedTicket.
     */
    private long ticket;
    private long savedTicket;

    /** A new empty project, without a file; its EditSession becomes the current one. */
    public ModelRepository()
    {
        // Replaces whatever session was current, so creating any repository, including the one
        // open builds, redirects the edits of EditSession.getCurrent users such as CommandRunner.
        // open puts the previous session back if it fails.
        EditSession.setCurrent(editSession);
    }

    /** A new empty project, without a file. */
    public static ModelRepository create()
    {
        return new ModelRepository();
    }

    /** The project's name: the file name without extension, or "Untitled". */
    public String getName()
    {
        // An explicit name wins over the file. Otherwise the part from the last dot on is cut:
        // "orders.db" gives "orders" and "a.b.c" gives "a.b", while ".cfg" keeps its whole name
        // because a dot at index 0 is not cut.
        if (name != null)
            return name;
        if (file == null)
            return "Untitled";
        String n = file.getName();
        int dot = n.lastIndexOf('.');
        return dot > 0 ? n.substring(0, dot) : n;
    }

    /**
     * This is also the name write stores in the project record and the revision. Setting null
     * falls back to the name taken from the file.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /** The project file, or null for a project not saved yet. */
    public File getFile()
    {
        return file;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        // The flag is passed on to the EditSession so the two agree. isViewerMode reads this same
        // flag.
        this.readOnly = readOnly;
        editSession.setReadOnly(readOnly);
    }

    /** True when the project changed since it was last saved or opened. */
    public boolean isModified()
    {
        return ticket > savedTicket;
    }

    /** Marks the project changed, or as saved as it is now. */
    public void setModified(boolean modified)
    {
        // Example: with ticket 7 and savedTicket 7, setModified(true) makes ticket 8, so
        // isModified turns true. setModified(false) then sets savedTicket to 8. The max keeps the
        // new ticket above savedTicket.
        if (modified)
            ticket = Math.max(ticket, savedTicket) + 1;
        else
            savedTicket = ticket;
    }

    /** The session that records this project's edits for undo and redo. */
    public EditSession getEditSession()
    {
        return editSession;
    }

    /** Undoes the last undoable transaction, if any. */
    public void undo()
    {
        // Checked first, so calling undo with nothing to undo does nothing; redo is guarded the
        // same way.
        if (editSession.canUndo())
            editSession.undo();
    }

    /** Redoes the last undone transaction, if any. */
    public void redo()
    {
        if (editSession.canRedo())
            editSession.redo();
    }

    public boolean canUndo()
    {
        return editSession.canUndo();
    }

    public boolean canRedo()
    {
        return editSession.canRedo();
    }

    /** Runs the listener after every change of the project's elements (edit, undo, redo, open). */
    public void addChangeListener(Runnable listener)
    {
        // The list allows duplicates, so a listener added twice runs twice per change.
        // removeChangeListener removes only the first occurrence.
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener)
    {
        changeListeners.remove(listener);
    }

    /**
     * Runs the change listeners, unless a transaction is open (its commit runs them) or an undo
     * or redo runs (it runs them when done).
     */
    public void fireChanged()
    {
        if (editSession.isActive() || editSession.isUndoing())
            return;
        // Listeners run on the calling thread, in the order they were added.
        for (Runnable listener : changeListeners)
            listener.run();
    }

    // --- elements ---

    /**
     * Creates an element of the model type as a top-level element of this project (addChild
     * moves it under a parent). Inside a transaction its creation is recorded for undo.
     */
    public DiagramElement createElement(String modelType)
    {
        // Delegates with a fresh random UUID string as the id.
        return createElement(modelType, UUID.randomUUID().toString());
    }

    /** Creates an element of the model type with the id, as createElement(modelType) does. */
    public DiagramElement createElement(String modelType, String id)
    {
        // The order of steps is: build the instance, give it the id, put it in the map with this
        // repository as owner, record its creation for undo, count the change, then tell the
        // listeners. The recorded element therefore already belongs to this repository.
        ModelElement element = newElement(modelType);
        element.r_setId(id);
        register(element);
        editSession.record(new ElementExistenceEdit(element, true));
        r_modified();
        fireChanged();
        return element;
    }

    /**
     * Creates an element of the model type; with register it joins this project as createElement
     * does, else it stays outside it (the caller hands it the repository).
     */
    public ModelElement createElement(String modelType, boolean register)
    {
        // With register false, the element gets an id but stays out of the map, has no repository
        // set, records no edit and leaves the ticket unchanged.
        if (register)
            return (ModelElement) createElement(modelType);
        ModelElement element = newElement(modelType);
        element.r_setId(UUID.randomUUID().toString());
        return element;
    }

    /** As createElement(modelType, register), with the name. */
    public ModelElement createElement(String modelType, String name, boolean register)
    {
        // The name is set after creation, so with register it is set on an element that is already
        // in the project.
        ModelElement element = createElement(modelType, register);
        element.setName(name);
        return element;
    }

    private final app.path.PathResolver pathResolver = new app.path.PathResolver();
    private final app.proxy.ProxyResolver proxyResolver = new app.proxy.ProxyResolver(this);

    /** The store of the project's elements: the project itself. */
    public app.datatable.ModelStore getModelStore()
    {
        return this;
    }

    public app.path.PathResolver getPathResolver()
    {
        return pathResolver;
    }

    public app.proxy.ProxyResolver getProxyResolver()
    {
        return proxyResolver;
    }

    /** The first element of the model type, or null. */
    public DiagramElement findMetaModelElement(String modelType)
    {
        // Returns the first match in creation order, because findElements keeps map order.
        DiagramElement[] found = findElements(modelType);
        return found.length == 0 ? null : found[0];
    }

    /** The meta part of the project, where temporary transformation settings are made. */
    public app.datatable.MetaModel getMetaModel()
    {
        // A new MetaModel wraps this repository on every call; nothing is kept between calls.
        return new app.datatable.MetaModel(this);
    }

    /** The repository's implementation: this project itself. */
    public ModelRepository getImpl()
    {
        return this;
    }

    /** Creates an element of the model type with the name. */
    public DiagramElement createNamedElement(String modelType, String name)
    {
        DiagramElement element = createElement(modelType);
        element.setName(name);
        return element;
    }

    private static ModelElement newElement(String modelType)
    {
        // Definitions are built from the model type itself, so types that share a class still get
        // their own property definitions.
        PropertyDefinitionSet definitions = new PropertyDefinitionSet(modelType);
        // The class is chosen by the first match: the explicit elementClasses entry, then
        // app.etl.WebDiagram for a web diagram type of the DiagramTypeRegistry, then
        // app.datatable.Diagram for any type ending in "Diagram", else the generic ModelElement.
        // For example, "UserStoryDiagram" has its own entry, an unlisted non-web "SalesDiagram"
        // gets app.datatable.Diagram, and "Widget" gets ModelElement.
        String className = elementClasses.get(modelType);
        if (className == null && app.diagramtypes.DiagramTypeRegistry.getInstance().isWebDiagramType(modelType))
            className = "app.etl.WebDiagram";
        if (className == null && modelType.endsWith("Diagram"))
            className = diagramClass;
        if (className != null) {
            try {
                // The class needs a public constructor taking a PropertyDefinitionSet. A class
                // that cannot be found falls through to the generic element. Any other reflective
                // failure, such as a missing constructor or a constructor that throws, becomes an
                // IllegalStateException.
                return (ModelElement) Class.forName(className).getConstructor(PropertyDefinitionSet.class).newInstance(definitions);
            } catch (ClassNotFoundException e) {
                // the typed class is not in this build: the generic element holds its properties
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + modelType, e);
            }
        }
        return new ModelElement(definitions);
    }

    /**
     * The model types with an element class of their own, each with whether the class is a
     * diagram's; a class that is not in this build is left out.
     */
    public static Map<String, Boolean> getElementTypes()
    {
        // Only explicit entries are listed, not the web diagram or "Diagram" suffix fallbacks.
        // Class.forName with initialize false loads each class without running its static
        // initializers, and the value records whether the class is an app.etl.Diagram subtype.
        Map<String, Boolean> types = new HashMap<String, Boolean>();
        for (Map.Entry<String, String> type : elementClasses.entrySet()) {
            try {
                types.put(type.getKey(), app.etl.Diagram.class.isAssignableFrom(Class.forName(type.getValue(), false, ModelRepository.class.getClassLoader())));
            } catch (ClassNotFoundException e) {
                // the typed class is not in this build
            }
        }
        return types;
    }

    private void register(ModelElement element)
    {
        // The element is put under its current id, so the id must be set before this call; the
        // repository is set afterwards.
        elements.put(element.getId(), element);
        element.r_setModelRepository(this);
    }

    /** How the cells of the project's reference lists are drawn. */
    public app.datatable.CellFormat getCellFormat()
    {
        // Made on the first call and kept for later calls.
        if (cellFormat == null)
            cellFormat = new app.datatable.CellFormat(this);
        return cellFormat;
    }

    /** The element of the id, or null. */
    public DiagramElement findById(String id)
    {
        // A null id returns null without consulting the map.
        return id == null ? null : elements.get(id);
    }

    /** Same as findById. */
    public DiagramElement findElement(String id)
    {
        return findById(id);
    }

    /** All elements of the project, in creation order. */
    public Collection<DiagramElement> getAllElements()
    {
        // Returns a copy, so callers may create or delete elements while looping over it without
        // disturbing the map.
        return new ArrayList<DiagramElement>(elements.values());
    }

    /** The elements of the model type. */
    public DiagramElement[] findElements(String modelType)
    {
        // Compares each element's getType by equals and keeps creation order. The result is an
        // empty array when nothing matches.
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        for (DiagramElement element : elements.values()) {
            if (modelType.equals(element.getType()))
                result.add(element);
        }
        return result.toArray(new DiagramElement[result.size()]);
    }

    /** The top-level elements (those without a parent), for the model tree. */
    public DiagramElement[] getRootElements()
    {
        // Only elements whose getParent is null are kept. write uses this list's order as the root
        // index it stores.
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        for (DiagramElement element : elements.values()) {
            if (element.getParent() == null)
                result.add(element);
        }
        return result.toArray(new DiagramElement[result.size()]);
    }

    /** True for a diagram (an app.etl.Diagram element). */
    public static boolean isDiagram(DiagramElement element)
    {
        return element instanceof app.etl.Diagram;
    }

    /** Deletes the element and its children. */
    public void deleteElement(DiagramElement element)
    {
        // The element's delete does the work and reports back through r_deleted, which updates
        // this repository. A fresh DeleteContext is made for each call.
        element.delete(new DeleteContext());
    }

    /** Called by a deleted element: takes it from its parent and its subtree from the project. */
    public void r_deleted(DiagramElement element)
    {
        // The deletion is recorded while the element is still in the map and under its parent. The
        // element then leaves its parent, the collection properties that refer to it, and the map
        // together with its whole subtree; finally the ticket rises and the listeners run.
        editSession.record(new ElementExistenceEdit(element, false));
        if (element.getParent() != null)
            element.getParent().removeChild(element);
        leaveCollections(element);
        unregister(element);
        r_modified();
        fireChanged();
    }

    /** Takes the element out of the collection properties that hold it. */
    private static void leaveCollections(DiagramElement element)
    {
        // Holders are gathered into a separate list before any removal, so nothing is removed
        // while referencedByIterator is still being walked.
        List<app.datatable.PropertyReferencedBy> holders = new ArrayList<app.datatable.PropertyReferencedBy>();
        // A null iterator means there are no references, and the loop does nothing. Only
        // PropertyReferencedBy entries are kept.
        for (java.util.Iterator<?> i = element.referencedByIterator(); i != null && i.hasNext();) {
            Object reference = i.next();
            if (reference instanceof app.datatable.PropertyReferencedBy)
                holders.add((app.datatable.PropertyReferencedBy) reference);
        }
        for (app.datatable.PropertyReferencedBy holder : holders) {
            DiagramElement owner = holder.getOwnerElement();
            // The collection is requested with false as the second argument and may come back
            // null. A holder without an owner, or a collection that no longer holds the element,
            // is skipped.
            app.datatable.MetaElementCollection items = owner == null ? null
                    : owner.getModelPropertyAsMetaModelElementCollection(holder.getPropertyName(), false);
            if (items != null && items.containsMetaModelElement(element))
                items.removeMetaModelElement(element);
        }
    }

    private void unregister(DiagramElement element)
    {
        // Removes the element and all its descendants from the map but leaves the tree itself
        // intact. r_restored can therefore put the same subtree back by walking its children.
        elements.remove(element.getId());
        for (DiagramElement child : element.toChildrenArray())
            unregister(child);
    }

    /** Called by undo: puts a deleted element (with its subtree) back at its place. */
    public void r_restored(DiagramElement element, DiagramElement parent, int index)
    {
        // The subtree is registered again before it is attached. An index below zero appends, so a
        // parent with 3 children gets the element at index 3. A parent that is null or not a
        // ModelElement leaves the element registered but attached nowhere.
        reregister(element);
        if (parent instanceof ModelElement)
            ((ModelElement) parent).addChild(index < 0 ? parent.childrenCount() : index, element);
        r_modified();
        fireChanged();
    }

    private void reregister(DiagramElement element)
    {
        // The cast requires a ModelElement, which every element newElement builds is.
        register((ModelElement) element);
        for (DiagramElement child : element.toChildrenArray())
            reregister(child);
    }

    // --- changes ---

    /** The change counter: one more for each change. */
    public long getTicket()
    {
        return ticket;
    }

    /** The change counter when the project was last saved or opened. */
    public long getSavedTicket()
    {
        return savedTicket;
    }

    /** Called by an element that changed. */
    public void r_modified()
    {
        // Only counts the change; it neither records an edit nor runs the listeners.
        ticket++;
    }

    /** Called by an element for each changed property: recorded for undo, then listeners run. */
    public void r_propertyChanged(DiagramElement element, String propertyName, Object oldValue, Object newValue)
    {
        // The EditSession receives the element, the property name and the old value. The ticket is
        // not raised here.
        editSession.r_propertyChanged(element, propertyName, oldValue);
        fireChanged();
    }

    // --- project file ---

    /** Opens a project file: the elements of its latest revision. */
    public static ModelRepository open(File file) throws IOException
    {
        // A null session becomes an IOException. This session is used only for reading and is
        // closed in the finally block.
        DatabaseSession session = DatabaseSession.open(file, true, false);
        if (session == null)
            throw new IOException("Cannot open project file " + file);
        // new ModelRepository() below makes its own EditSession current, so the previous one is
        // kept to be restored if opening fails.
        EditSession previous = EditSession.getCurrent();
        try {
            ModelRepository repository = new ModelRepository();
            repository.file = file;
            // A null revision list means the file is not a project file. An empty list gives no
            // entries, and so an empty project.
            Revision[] revisions = session.getRevisions().getAll();
            if (revisions == null)
                throw new IOException("Not a project file: " + file);
            // The last revision that getAll returns is read as the latest.
            ModelEntry[] entries = revisions.length == 0 ? new ModelEntry[0]
                    : session.getEntries().getByRevision(revisions[revisions.length - 1].getId());
            if (entries == null)
                throw new IOException("Cannot read the entries of " + file);
            // Elements are loaded before the record, so the references and teamwork data are set
            // on a repository that already holds its elements.
            repository.load(entries);
            // the shapes of each diagram are views of their elements, as a canvas showing it makes them
            for (DiagramElement element : repository.getAllElements())
                if (isDiagram(element))
                    new v.canvas.DiagramCanvas(element);
            // A file without a record, or with a record that has no XML, simply skips the
            // references and teamwork data.
            ProjectRecord record = session.getProjectRecord();
            if (record != null && record.getXml() != null)
                repository.loadRecord(record.getXml());
            // On success, the new repository's EditSession remains the current one.
            return repository;
        } catch (IOException | RuntimeException e) {
            // the project that was current stays current
            EditSession.setCurrent(previous);
            throw e;
        } finally {
            session.close();
        }
    }

    /**
     * Builds every element first, then registers them sorted by their index attribute, then links
     * parents, then reads properties. Parents are looked up by id only after all elements are
     * registered, so entries may arrive in any order.
     */
    private void load(ModelEntry[] entries) throws IOException
    {
        List<Element> xml = new ArrayList<Element>();
        Map<Element, ModelElement> made = new HashMap<Element, ModelElement>();
        for (ModelEntry entry : entries) {
            // Each entry's XML root carries the id, modelType, optional name, parent and index
            // attributes, as toXml writes them.
            Element e = parse(entry.getXml());
            ModelElement element = newElement(e.getAttribute("modelType"));
            element.r_setId(e.getAttribute("id"));
            // Without a name attribute the name stays unset. write stores a null name as an empty
            // column but leaves the attribute out.
            if (e.hasAttribute("name"))
                element.setName(e.getAttribute("name"));
            xml.add(e);
            made.put(e, element);
        }
        // All entries are sorted together. List.sort is stable and addChild appends in this order,
        // so siblings end up in index order. Example: entries c (parent p, index 1), b (parent p,
        // index 0) and p (root, index 0) sort to b, p, c, and p gets the children b and then c.
        xml.sort(Comparator.comparingInt(e -> Integer.parseInt(e.getAttribute("index"))));
        for (Element e : xml)
            register(made.get(e));
        for (Element e : xml) {
            // An empty or unknown parent id leaves the element at top level.
            DiagramElement parent = findById(e.getAttribute("parent"));
            if (parent != null)
                parent.addChild(made.get(e));
        }
        // Properties are read last, once every element of the revision is registered and placed in
        // the tree. The cache is given this repository.
        LoadCache cache = new LoadCache(this);
        try {
            for (Element e : xml)
                made.get(e).r_loadAll(PropertyDataSet.readFrom(e), cache);
        } catch (ModelLoadException ex) {
            // A ModelLoadException from any element aborts the whole open as an IOException.
            throw new IOException(ex.getMessage(), ex);
        }
        // The loaded state counts as saved. Whatever the EditSession holds is discarded, so undo
        // cannot step back into the load.
        savedTicket = ticket;
        editSession.discardAllEdits();
    }

    /**
     * Kept open for getSession's callers; open and write each use a session of their own that they
     * close.
     */
    private DatabaseSession session;

    /**
     * The session of the project's file, opened at the first call (again after the project got
     * another file); while the project has no file, a database in memory.
     */
    public synchronized DatabaseSession getSession()
    {
        // A session is opened when there is none yet, or when the project's file differs from the
        // session's. After saveAs to a new file, the next call closes the old session and opens
        // one on the new file; while file is null, an existing session is kept.
        if (session == null || (file != null && !file.equals(session.getFile()))) {
            if (session != null)
                session.close();
            session = DatabaseSession.open(file, false, true);
        }
        return session;
    }

    /** The registry of the project's elements by id: the project itself. */
    public ModelRepository getElementRegistry()
    {
        return this;
    }

    /** True when the project has a file that can be opened again. */
    public boolean isOpenable()
    {
        // True only when the path exists as a regular file, not merely when a file is set.
        return file != null && file.isFile();
    }

    /** Saves the project to its file as a new revision; UncheckedIOException when it cannot. */
    public void save()
    {
        // A checked IOException from write is rethrown as UncheckedIOException with that exception
        // as its cause.
        try {
            write();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Everything runs in one unit of work: the project record, a new revision, one entry per
     * element in map order, then the archive. savedTicket catches up only after commitWork.
     */
    private void write() throws IOException
    {
        // A project that has never had a file must go through saveAs first.
        if (file == null)
            throw new IOException("The project has no file yet");
        DatabaseSession session = DatabaseSession.open(file, false, true);
        if (session == null)
            throw new IOException("Cannot open project file " + file);
        try {
            session.beginWork();
            String projectName = getName();
            if (!session.updateProjectRecord(new ProjectRecord(projectName, projectXml(projectName))))
                throw new IOException("Cannot write the project record of " + file);
            // The revision XML holds only the element count: 12 elements give <revision
            // elements="12"/>. A null id means the insert failed.
            String revisionId = session.getRevisions().insert(projectName, "<revision elements=\"" + elements.size() + "\"/>");
            if (revisionId == null)
                throw new IOException("Cannot add a revision to " + file);
            SaveCache cache = new SaveCache();
            // indexOf gives the root position for top-level elements and -1 for the others. toXml
            // uses that value only when the element has no parent.
            List<DiagramElement> roots = Arrays.asList(getRootElements());
            for (DiagramElement element : elements.values()) {
                // The entry's name column gets "" for an unnamed element, while toXml leaves the
                // name attribute out.
                String elementName = element.getName() == null ? "" : element.getName();
                if (!session.getEntries().insert(revisionId, element.getId(), elementName, toXml((ModelElement) element, roots.indexOf(element), cache)))
                    throw new IOException("Cannot write element " + element.getId() + " to " + file);
            }
            // The archive exists only if getArchive was called, and its files join the same unit
            // of work.
            if (archive != null)
                archive.writeTo(session);
            session.commitWork();
            savedTicket = ticket;
        } catch (SQLException e) {
            throw new IOException("Cannot save " + file, e);
        } finally {
            // If the connection is not in auto-commit mode at this point, the work is rolled back.
            // The session is then always closed, which is why a failure during this check is
            // ignored.
            try {
                if (!session.getConnection().getAutoCommit())
                    session.rollbackWork();
            } catch (SQLException e) {
                // the connection is closed below either way
            }
            session.close();
        }
    }

    /**
     * Saves the project under another file, which it then belongs to. The revisions of the
     * former file go along; an existing target file is replaced. Its own file: same as save.
     * UncheckedIOException when it cannot be saved.
     */
    public void saveAs(File target)
    {
        // Absolute paths are compared, so a relative path and an absolute path to the same file
        // count as the same file and just save.
        if (file != null && target.getAbsoluteFile().equals(file.getAbsoluteFile())) {
            save();
            return;
        }
        // An existing target is deleted before anything is written. If it cannot be deleted,
        // nothing changes.
        if (target.exists() && !target.delete())
            throw new UncheckedIOException(new IOException("Cannot replace " + target));
        // The former file's database, with its revisions, is copied to the target through the
        // session's saveAs. If that file cannot be opened, nothing is copied, and the target
        // starts with only the revision that save writes.
        if (file != null && file.exists() && !file.equals(target)) {
            DatabaseSession session = DatabaseSession.open(file, true, false);
            if (session != null) {
                try {
                    session.saveAs(target);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                } finally {
                    session.close();
                }
            }
        }
        // The project switches to the target before saving, so the new revision goes into the
        // target, and getSession and getModelId follow the new file.
        file = target;
        save();
    }

    /**
     * The project record's XML: the project's name, the files of the projects it references and,
     * for a project on the team server, its server project and the revision it is at
     * ({@code <teamwork project="id" version="n"/>}, no version before its first commit or update).
     */
    private String projectXml(String projectName)
    {
        // Example: name "A&B" on server project "p1" at revision 4 gives <project
        // name="A&amp;B"><teamwork project="p1" version="4"/></project>. Each reference adds its
        // id and file path, but loadRecord reads back only the file.
        StringBuilder xml = new StringBuilder("<project name=\"" + escape(projectName) + "\">");
        // getAll is null while there are no references.
        if (references.getAll() != null) {
            for (app.reference.ProjectReference reference : references.getAll())
                xml.append("<reference id=\"" + escape(reference.getId()) + "\" file=\"" + escape(reference.getFile().getPath()) + "\"/>");
        }
        // The teamwork element is written only for a server project, and its version only once
        // revisionInfo is set.
        if (serverProjectId != null)
            xml.append("<teamwork project=\"" + escape(serverProjectId) + "\""
                    + (revisionInfo == null ? "" : " version=\"" + revisionInfo.getRevisionNumber() + "\"") + "/>");
        return xml.append("</project>").toString();
    }

    /** Reads the references of a project record's XML, in their order, and its teamwork project. */
    private void loadRecord(String xml) throws IOException
    {
        // Runs after load. References are added in record order, and a record without a teamwork
        // element leaves serverProjectId and revisionInfo as they were.
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // A record that contains a DOCTYPE declaration is refused, and the refusal surfaces as
            // an IOException.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            org.w3c.dom.Document record = factory.newDocumentBuilder()
                    .parse(new InputSource(new java.io.StringReader(xml)));
            org.w3c.dom.NodeList nodes = record.getElementsByTagName("reference");
            for (int i = 0; i < nodes.getLength(); i++)
                references.add(new File(((Element) nodes.item(i)).getAttribute("file")));
            Element teamwork = (Element) record.getElementsByTagName("teamwork").item(0);
            if (teamwork != null && teamwork.hasAttribute("project"))
                serverProjectId = teamwork.getAttribute("project");
            if (teamwork != null && teamwork.hasAttribute("version"))
                revisionInfo = new RevisionInfo(Integer.parseInt(teamwork.getAttribute("version")));
        } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new IOException("Cannot read the project record", e);
        }
    }

    /**
     * Escapes & first so that the entities added next are not escaped again: a<"b&c becomes
     * a&lt;&quot;b&amp;c. Only what matters inside a double-quoted attribute is covered; > and '
     * pass through unchanged.
     */
    private static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * Builds a one-element DOM document holding the id and modelType, the name if any, and the
     * parent id with the index among its siblings; a top-level element gets its root index
     * instead. r_saveAll writes the properties into it. The output has no XML declaration and is
     * indented.
     */
    private String toXml(ModelElement element, int rootIndex, SaveCache cache) throws IOException
    {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element e = doc.createElement("element");
            e.setAttribute("id", element.getId());
            e.setAttribute("modelType", element.getType());
            if (element.getName() != null)
                e.setAttribute("name", element.getName());
            if (element.getParent() != null) {
                e.setAttribute("parent", element.getParentId());
                e.setAttribute("index", String.valueOf(element.getModelIndex()));
            } else {
                e.setAttribute("index", String.valueOf(rootIndex));
            }
            element.r_saveAll(cache).writeTo(e);
            doc.appendChild(e);
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (IOException e) {
            // An IOException from saving properties passes through unchanged; any other failure is
            // wrapped with the element's id.
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot write element " + element.getId(), e);
        }
    }

    private static Element parse(String xml) throws IOException
    {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Applies the same DOCTYPE refusal as the project record. Any failure becomes an
            // IOException, which aborts open.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Cannot read element entry", e);
        }
    }

    /**
     * Not written by write, so the setting does not survive a save and a later open.
     */
    private boolean modelQualityBackgroundCheck;

    /** Whether the model quality of this project is checked in the background. */
    public boolean isModelQualityBackgroundCheck()
    {
        return modelQualityBackgroundCheck;
    }

    public void setModelQualityBackgroundCheck(boolean enabled)
    {
        this.modelQualityBackgroundCheck = enabled;
    }

    /**
     * Saved as the project attribute of the record's teamwork element and read back by loadRecord.
     */
    private String serverProjectId;

    /** The id of the team-server project this project belongs to, or null for a local project. */
    public String getServerProjectId()
    {
        return serverProjectId;
    }

    /** Links this project to a team-server project (null: local). */
    public void setServerProjectId(String serverProjectId)
    {
        // Project listeners hear "serverProjectId" on every call, even when the id is unchanged.
        // The project is not marked modified.
        this.serverProjectId = serverProjectId;
        for (app.project.ProjectListener listener : projectListeners)
            listener.projectChanged("serverProjectId");
    }

    /** The team-server project this project belongs to (its id), or null for a local project. */
    public String getServerProject()
    {
        return serverProjectId;
    }

    private final Map<String, app.etl.PageSelection> pageSelections = new HashMap<String, app.etl.PageSelection>();

    /** The tiles chosen for the image export of diagrams, by diagram id (kept for the session). */
    public Map<String, app.etl.PageSelection> getPageSelections()
    {
        return pageSelections;
    }

    /**
     * The same document for the repository's whole life; write does not store it.
     */
    private final v.config.OptionsDocument settings = new v.config.OptionsDocument();

    /** The elements of the model type that meet the filter (app.conditions text); all of them for a null filter. */
    public DiagramElement[] findElements(String modelType, String filter)
    {
        DiagramElement[] found = findElements(modelType);
        // Filtering is done by a matcher from MatcherFactory.create, applied to the type's
        // elements in creation order.
        return filter == null ? found : v.matching.MatcherFactory.create().filter(found, filter, null);
    }

    /** The project's stored settings. */
    public v.config.OptionsDocument getSettings()
    {
        return settings;
    }

    /** The context that searches in this project work in: the whole project. */
    public app.targets.ElementContext getContext()
    {
        return new app.targets.ElementContext(null);
    }

    /** The projects this one references. */
    private final app.reference.ProjectReferences references = new app.reference.ProjectReferences();

    /** The references to other project files; with create unset, null while there are none. */
    public app.reference.ProjectReferences getReferences(boolean create)
    {
        // With create false and no references, the result is null. With create true it is the same
        // references object, even while it is empty.
        return create || references.getAll() != null ? references : null;
    }

    /** This project and the projects it references that can be read; with opened set, as they are open now. */
    public java.util.List<ModelRepository> getProjects(boolean opened)
    {
        // This project comes first, then each reference that resolves, in reference order. A
        // reference that resolves to null is skipped. A project already in the list, compared by
        // equals and including this one, is not added twice.
        java.util.List<ModelRepository> projects = new java.util.ArrayList<ModelRepository>();
        projects.add(this);
        if (references.getAll() != null) {
            for (app.reference.ProjectReference reference : references.getAll()) {
                ModelRepository project = reference.resolve(this);
                if (project != null && !projects.contains(project))
                    projects.add(project);
            }
        }
        return projects;
    }

    /**
     * A random id, fixed for each instance.
     */
    private final String ownId = UUID.randomUUID().toString();

    /** The root of the project's model: the repository itself. */
    public ModelRepository getRootModel()
    {
        return this;
    }

    /** The id of the project's model: the path of its file, or an id of its own while it has none. */
    public String getModelId()
    {
        // The id changes when a file is set: a new project reports ownId, and after its first
        // saveAs it reports the file's absolute path.
        return file == null ? ownId : file.getAbsolutePath();
    }

    /** The project that owns the elements: this one. */
    public ModelRepository getOwnerRepository()
    {
        return this;
    }

    /** The repository that holds this project's model: this one. */
    public ModelRepository getRepository()
    {
        return this;
    }

    /** Whether the repository belongs to a project; with saved set, to one saved in a file. */
    public boolean hasProject(boolean saved)
    {
        // With saved false the result is always true; with saved true, only when a file is set.
        return !saved || file != null;
    }

    /** The project of this repository, as the licence checks see it. */
    public app.core.ProjectInfo getProject()
    {
        return new app.core.ProjectInfo(this);
    }

    /** The folder of the project file, or null for a project not saved yet. */
    public File getProjectDirectory()
    {
        // Takes the parent of the absolute path, so a bare file name still yields its folder.
        return file == null ? null : file.getAbsoluteFile().getParentFile();
    }

    /** The element classes of the process model types and the ArchiMate element types. */
    static {
        elementClasses.put("EAPhase", "app.datatable.Phase");
        elementClasses.put("EALane", "app.datatable.Lane");
        elementClasses.put("BPLane", "app.datatable.NestedLane");
        elementClasses.put("EADeliverable", "app.datatable.Deliverable");
        elementClasses.put("EAWorkItem", "app.datatable.WorkItem");
        elementClasses.put("EAWorkItemRevision", "app.datatable.WorkItemRevision");
        elementClasses.put("EAProcessModel", "app.datatable.ProcessModel");
        elementClasses.put("EAPartArtifact", "app.datatable.PartArtifact");
        elementClasses.put("EADiagramArtifact", "app.datatable.DiagramArtifact");
        elementClasses.put("EATableArtifact", "app.datatable.TableArtifact");
        elementClasses.put("EATextArtifact", "app.datatable.TextArtifact");
        elementClasses.put("EAFileArtifact", "app.datatable.FileArtifact");
        elementClasses.put("EAFolderArtifact", "app.datatable.FolderArtifact");
        elementClasses.put("EAActionArtifact", "app.datatable.ActionArtifact");
        elementClasses.put("EAProcessArtifact", "app.datatable.ProcessArtifact");
        elementClasses.put("EASeparator", "app.datatable.SeparatorDefinition");
        elementClasses.put("EAInput", "app.datatable.InputEntry");
        elementClasses.put("EAOutput", "app.datatable.OutputEntry");
        elementClasses.put("EAElementRef", "app.datatable.ElementRef");
        elementClasses.put("BPTask", "app.datatable.ActivityModel");
        elementClasses.put("BPDataObject", "app.datatable.DataObjectModel");
        elementClasses.put("BPPool", "app.datatable.PoolModel");
        elementClasses.put("BPSwimLane", "app.datatable.SwimLaneModel");
        elementClasses.put("AnalysisItemDiagram", "app.etl.AnalysisItemDiagramFile");
        elementClasses.put("ProcessMap", "app.etl.ProcessMapFile");
        elementClasses.put("DeliverableRepository", "app.etl.RepositoryFile");
        elementClasses.put("PhaseDiagram", "app.etl.DiagramFile");
        elementClasses.put("StepDiagram", "app.etl.StepDiagram");
        elementClasses.put("EAProcessStep", "app.datatable.Step");
        elementClasses.put("EADetailStep", "app.datatable.Step");
        elementClasses.put("EAStage", "app.datatable.Stage");
        elementClasses.put("EASection", "app.datatable.Section");
        elementClasses.put("EASubsection", "app.datatable.Subsection");
        elementClasses.put("EATask", "app.jit.TaskElement");
        elementClasses.put("ArchiMateRequirement", "app.model.ArchiMateRequirement");
        // These two map to the app.model classes that only hand their definitions to
        // NamedModelElement.
        elementClasses.put("ArchiMateResource", "app.model.ArchiMateResource");
    }

    /** The project's model: this repository. */
    public ModelRepository getModel()
    {
        return this;
    }

    /** The renderer of this project's diagrams: the same as getTypeRegistry. */
    public app.etl.DiagramRenderer getRenderer()
    {
        return getTypeRegistry();
    }

    /** Looks up the elements of the project by model type. */
    public app.etl.DiagramRenderer getTypeRegistry()
    {
        // Returns a new renderer on every call, here as in getRenderer and getDiagramRenderer.
        return new app.etl.DiagramRenderer(this);
    }

    /** The repository as the project its elements are looked up in; a repository always has one. */
    public ModelRepository getProject(boolean create)
    {
        return this;
    }

    /** The first element of the project with the name, or null. */
    public DiagramElement getMetaModelElementByName(String name)
    {
        // Walks a copy of all elements in creation order and stops at the first one with an equal
        // name.
        for (DiagramElement element : getAllElements()) {
            if (name.equals(element.getName()))
                return element;
        }
        return null;
    }

    /** The first element of the project of the model type with the name, or null. */
    public DiagramElement getMetaModelElementByName(String modelType, String name)
    {
        for (DiagramElement element : getAllElements()) {
            // Matches by getModelType, whereas findElements compares getType.
            if (modelType.equals(element.getModelType()) && name.equals(element.getName()))
                return element;
        }
        return null;
    }

    /** The element class of the documentation cabinet drawers. */
    static {
        elementClasses.put("DocumentationCabinetDrawer", "app.datatable.Drawer");
    }

    /** The model settings of the project. */
    public metamodel.ModelConfig getModelConfig()
    {
        return new metamodel.ModelConfig(this);
    }

    /** The element classes of the agile model's teams, sprints, members and releases. */
    static {
        elementClasses.put("Team", "app.datatable.IssueEditor");
        elementClasses.put("TeamMember", "app.datatable.RoleEditor");
        elementClasses.put("Sprint", "app.datatable.SprintEditor");
        elementClasses.put("SprintTeam", "app.datatable.SprintTeam");
        elementClasses.put("SprintTeamMember", "app.datatable.TeamEditor");
        elementClasses.put("Release", "app.datatable.BasicIssueEditor");
        elementClasses.put("Member", "app.datatable.Friend");
        elementClasses.put("BusinessRule", "app.datatable.RuleElement");
    }

    /** The element classes of the story-map user activities and of tagged values. */
    static {
        elementClasses.put("UserActivity", "metamodel.UserActivityModel");
        elementClasses.put("TaggedValueContainer", "metamodel.TaggedValueContainerModel");
    }

    /** The element classes of the transformation schemas. */
    static {
        elementClasses.put("ModelClass", "app.datatable.ModelClass");
        elementClasses.put("BaggageElementSchema", "app.datatable.BaggageElementSchema");
    }

    /** The element class of the element cards of a transformation. */
    static {
        elementClasses.put("ElementSpec", "app.datatable.ElementSpec");
    }

    /** The projects this project's tables select from: this one (linked projects are not kept). */
    public app.datatable.ScopeSet getScopes()
    {
        // Returns a new ScopeSet holding only this repository on each call.
        return new app.datatable.ScopeSet(new ModelRepository[] { this });
    }

    /** The store the project's elements are created in: the project itself. */
    public ModelRepository getElementStore()
    {
        return this;
    }

    /** Same as getElementStore. */
    public ModelRepository getElementRepository()
    {
        return this;
    }

    /** The indexes kept over the project's elements. */
    public app.datatable.ProjectDatabase getDatabase()
    {
        // Returns a new ProjectDatabase on each call; nothing is cached here.
        return new app.datatable.ProjectDatabase(this);
    }

    /** The element classes of baggage elements. */
    static {
        elementClasses.put("Baggage", "v.model.Baggage");
        elementClasses.put("BaggageProperty", "v.model.BaggageProperty");
        elementClasses.put("BaggageRelationship", "v.model.BaggageRelationship");
    }

    /**
     * The linked project, linked path, revision info and snapshot key live only in memory. Of
     * these, only revisionInfo is written, as the version in the record's teamwork element, and
     * only for a server project.
     */
    private ModelRepository linkedProject;
    private String linkedPath;
    private app.model.RevisionInfo revisionInfo;
    private String snapshotKey;

    /** The project this one is linked from (a referenced project), or null. */
    public ModelRepository getLinkedProject() {
        return this.linkedProject;
    }

    /** The path this project is linked under in its linked project, or null. */
    public String getLinkedPath() {
        return this.linkedPath;
    }

    /** Links this project into another under the given path. */
    public void setLinkedProject(ModelRepository project, String path) {
        this.linkedProject = project;
        this.linkedPath = path;
    }

    /** Whether the project was checked out at a server revision. */
    public boolean hasRevision() {
        return this.revisionInfo != null;
    }

    /** The server revision the project was checked out at, or null. */
    public app.model.RevisionInfo getRevisionInfo() {
        return this.revisionInfo;
    }

    public void setRevisionInfo(app.model.RevisionInfo revisionInfo) {
        this.revisionInfo = revisionInfo;
    }

    /** The snapshot the project was opened from, or null: its key. */
    public String getSnapshot() {
        return this.snapshotKey;
    }

    /** The key of the snapshot the project was opened from, or null. */
    public String getSnapshotKey() {
        return this.snapshotKey;
    }

    public void setSnapshotKey(String snapshotKey) {
        this.snapshotKey = snapshotKey;
    }

    /** Whether the project is shared under a temporary server project id (not yet committed). */
    public boolean isTempTeamworkProject() {
        // A server id beginning with "temp-" counts: "temp-42" gives true, "42" gives false, and
        // no server id gives false.
        String id = this.getServerProjectId();
        return id != null && id.startsWith("temp-");
    }

    /** The element classes of the data-model elements that live in a schema. */
    static {
        elementClasses.put("DBTable", "app.datatable.NamedItem");
        elementClasses.put("DBColumn", "app.datatable.ColumnItem");
        elementClasses.put("DBView", "app.datatable.ViewItem");
        elementClasses.put("DBSequence", "app.datatable.SequenceItem");
        elementClasses.put("ProcedureContainer", "app.datatable.ProcedureContainerItem");
        elementClasses.put("Procedure", "app.datatable.ProcedureItem");
        elementClasses.put("DBTriggerContainer", "app.datatable.TriggerContainerItem");
        elementClasses.put("DBTrigger", "app.datatable.TriggerItem");
    }

    /** The element class of tagged values. */
    static {
        elementClasses.put("TaggedValue", "app.datatable.TaggedValueElement");
    }

    /** The element classes of the process architectures: processes, steps, scopes, forms and artifacts. */
    static {
        // EnterpriseArchitecture does not end in "Diagram", so it needs this explicit entry to get
        // the class that the suffix rule gives other diagram types.
        elementClasses.put("EnterpriseArchitecture", "app.datatable.Diagram");
        elementClasses.put("EAProcess", "app.datatable.ProcessDefinition");
        // This block runs after the earlier one that mapped EAProcessStep to app.datatable.Step,
        // so this put replaces that mapping. EADetailStep keeps Step.
        elementClasses.put("EAProcessStep", "app.datatable.ProcessStep");
        elementClasses.put("EADeliverableSection", "app.datatable.DeliverableSection");
        elementClasses.put("EAFileLink", "app.datatable.FileLink");
        elementClasses.put("EAWorkItemFormPart", "app.datatable.FormPart");
        elementClasses.put("EAScopeDefinition", "app.datatable.ScopeDefinition");
        elementClasses.put("EAScopeDiagramDefinition", "app.datatable.ScopeDiagramDefinition");
        elementClasses.put("EAScopeHtmlTextDefinition", "app.datatable.ScopeHtmlTextDefinition");
        elementClasses.put("GroupBox", "app.datatable.GroupBox");
        // Maps seven types to one class; for example, "Action" gives
        // EAWorkItemActionArtifactDefinition.
        for (String kind : new String[] { "Action", "Drawer", "File", "Folder", "HtmlText", "Process", "Text" })
            elementClasses.put("EAWorkItem" + kind + "ArtifactDefinition", "app.datatable.ArtifactDefinition");
        // The two diagram artifact definitions use a class of their own from app.artifacts
        // instead.
        elementClasses.put("EAWorkItemDiagramArtifactDefinition", "app.artifacts.DiagramArtifactDefinition");
        elementClasses.put("EAWorkItemDiagramWithDetailArtifactDefinition", "app.artifacts.DiagramArtifactDefinition");
        elementClasses.put("EAWorkItemFormArtifactDefinition", "app.datatable.FormArtifactDefinition");
        elementClasses.put("EAWorkItemDiagramArtifact", "app.datatable.DiagramArtifact");
        elementClasses.put("EAWorkItemDiagramWithDetailArtifact", "app.datatable.DiagramWithDetailArtifact");
        // The same pair as the entry in the first block, so putting it again changes nothing.
        elementClasses.put("EAWorkItemProcessArtifact", "app.datatable.ProcessArtifact");
    }

    private app.archive.ProjectArchive archive;

    /** The files the project keeps besides its model, stored in the project file when it is saved. */
    public app.archive.ProjectArchive getArchive()
    {
        // Made on the first call with the file the project had then, and kept afterwards. write
        // stores it only if it exists.
        if (archive == null)
            archive = new app.archive.ProjectArchive(file);
        return archive;
    }

    /** Looks up the project's elements by id and model type. */
    public app.datatable.ElementIndex getElementIndex()
    {
        return new app.datatable.ElementIndex(this);
    }

    /** Renders the project's diagrams and looks up their views. */
    public app.etl.DiagramRenderer getDiagramRenderer()
    {
        return new app.etl.DiagramRenderer(this);
    }

    /** The element classes of the list model trapezoid: process ports with their handles, shapes, data sources and outputs; task lists' relay tasks and trapezoids; sprint team lists; diagram bands and boxes. */
    static {
        // ProcessPort shares ElementRef with ProcessConnector and EAElementRef.
        elementClasses.put("ProcessPort", "app.datatable.ElementRef");
        elementClasses.put("ProcessHandle", "app.datatable.HandleElement");
        elementClasses.put("ProcessPortShape", "app.datatable.ShapeElement");
        elementClasses.put("DataSource", "app.datatable.DataSourceElement");
        elementClasses.put("WorkItemOutput", "app.datatable.WorkItemOutput");
        elementClasses.put("RelayTask", "app.datatable.RelayTask");
        elementClasses.put("Trapezoid", "app.datatable.TrapezoidRef");
        elementClasses.put("SprintTeamList", "app.datatable.SprintTeamList");
        elementClasses.put("Band", "app.datatable.Band");
        elementClasses.put("Box", "app.datatable.Box");
    }

    /** The element classes of the contents of process steps. */
    static {
        elementClasses.put("EAStepContent", "app.datatable.StepContent");
        elementClasses.put("EAContentPart", "app.datatable.ContentPart");
    }

    // --- server state of the web map editors ---

    private app.project.ConnectionInfo connection;
    /**
     * Copy-on-write like changeListeners, so a listener may unregister while it is being told of a
     * change.
     */
    private final java.util.List<app.project.ProjectListener> projectListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Whether the project is shared on a server the user is logged in to. */
    public boolean isTeamworkProject()
    {
        // Decided by ColorCodec.isTeamworkEnabled, called with this project and true.
        return app.database.ColorCodec.isTeamworkEnabled(this, true);
    }

    /** Whether the project is shared on a server but not connected; interactive asks may prompt. */
    public boolean canConnect(boolean interactive)
    {
        // True for a project with a server id whose teamwork check is false. The interactive flag
        // does not change the result.
        return getServerProjectId() != null && !isTeamworkProject();
    }

    /** Whether the project is opened only to be viewed. */
    public boolean isViewerMode()
    {
        // Viewer mode and read-only are the same flag.
        return isReadOnly();
    }

    /** The state of the project's connection to its server. */
    public synchronized app.project.ConnectionInfo getConnection()
    {
        // Made on first use; the method is synchronized, so concurrent callers get one shared
        // object.
        if (connection == null)
            connection = new app.project.ConnectionInfo();
        return connection;
    }

    /** The id (address) of the server the project is shared on, or null. */
    public String getServerId()
    {
        // Null when the project has no server id, when ServiceLocator has no application, or when
        // the project manager's repository is not a TeamworkRepository. Otherwise the result is
        // ProcessServers.addressOf for that repository.
        app.bridge.AppContext application = app.services.ServiceLocator.getInstance().getApplication();
        if (getServerProjectId() == null || application == null
                || !(application.getProjectManager().getRepository() instanceof app.server.TeamworkRepository))
            return null;
        return app.process.ProcessServers.addressOf((app.server.TeamworkRepository) application.getProjectManager().getRepository());
    }

    public void addProjectListener(app.project.ProjectListener listener)
    {
        projectListeners.add(listener);
    }

    public void removeProjectListener(app.project.ProjectListener listener)
    {
        projectListeners.remove(listener);
    }

    /** The id the project's web diagrams are kept under: its server project, else its name. */
    public String getProjectId()
    {
        // Example: server project "p1" gives "p1", and a local project saved as orders.db gives
        // "orders".
        return getServerProjectId() != null ? getServerProjectId() : getName();
    }

    /** Marks the project changed, as its web diagram's page asks, and tells the project's listeners. */
    public void notifyHidden()
    {
        // setModified(true) raises the ticket, so isModified turns true. Project listeners hear
        // "hidden", but the change listeners are not run.
        setModified(true);
        for (app.project.ProjectListener listener : projectListeners)
            listener.projectChanged("hidden");
    }

    /** The project's model settings, as the options deliverable lookups read. */
    public metamodel.ModelConfig getOptions()
    {
        return getModelConfig();
    }

    /** The root of the project's model: the repository itself, as getRootModel. */
    public ModelRepository getRoot()
    {
        return this;
    }

    /** The element class of use cases. */
    static {
        elementClasses.put("UseCase", "v.model.UseCase");
    }

    private app.project.Project ownerProject;

    /** The open project this repository belongs to. */
    public app.project.Project getOwnerProject()
    {
        // Made once, on the first call, and kept, so every caller gets the same Project.
        if (ownerProject == null)
            ownerProject = new app.project.Project(this);
        return ownerProject;
    }

    /** Finds the repository's elements by address. */
    public app.etl.ElementLookup getElementLookup()
    {
        return new app.etl.ElementLookup(this);
    }

    /** The project itself, where an element hands its repository on. */
    public ModelRepository repository()
    {
        return this;
    }

    /** Makes new diagrams in this project. */
    public DiagramFactory getDiagramFactory()
    {
        // Returns a new DiagramFactory over this repository on each call; its create casts the
        // result to app.etl.Diagram.
        return new DiagramFactory(this);
    }
}
