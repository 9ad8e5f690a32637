/*
 * A work item element whose fields are named properties read on each call. Related parts come in
 * three forms: wrappers built over this element (step and deliverable lists), collections gathered
 * from children (steps), and wrappers around the element's collection properties (inputs and
 * outputs). Optional parts answer null when absent unless create is set.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A work item of a process: the element a step works on.
 */
public class ElementRef extends LockableElement implements ProcessScope, LinkedElement
{
    public ElementRef(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The architecture the element was defined in ("enterpriseArchitecture"), or null. */
    public Diagram getArchitecture()
    {
        // The stored element must be a Diagram or the cast throws ClassCastException.
        return (Diagram) getModelPropertyAsMetaModelElement("enterpriseArchitecture");
    }

    /** The scope the work item belongs to ("scope"), or null. */
    public ProcessScope getScope()
    {
        return (ProcessScope) getModelPropertyAsMetaModelElement("scope");
    }

    /** The detail steps of the work item. */
    public StepList getSteps(boolean create)
    {
        // Builds a new StepList over this element on each call.
        return new StepList(this);
    }

    /** The root of the work item's form ("formRoot"): the part its artifact definitions sit under; the work item when it has none. */
    public DiagramElement getFormRoot()
    {
        DiagramElement root = (DiagramElement) getModelPropertyAsMetaModelElement("formRoot");
        // Falls back to this element, so callers never get null.
        return root == null ? this : root;
    }

    /** A work item on a process map stands for itself. */
    public ElementRef getElementRef()
    {
        return this;
    }

    /**
     * The steps of the work item (its step children); null when it has none, unless create is
     * set, which gives an empty collection.
     */
    public StepCollection getStepCollection(boolean create)
    {
        StepCollection steps = new StepCollection();
        // Only direct children that are Steps are gathered, in child order; deeper steps are not
        // searched.
        for (DiagramElement child : toChildrenArray()) {
            if (child instanceof Step)
                steps.addMetaModelElement(child);
        }
        return steps.isMetaModelElementEmpty() && !create ? null : steps;
    }

    /** Whether the work item is hidden from the map ("hidden"). */
    public boolean isHidden()
    {
        return getModelPropertyAsBoolean("hidden");
    }

    /**
     * Tells whether this ref binds an ad hoc artifact or deliverable made on the process canvas.
     */
    public boolean isAdHoc()
    {
        return getModelPropertyAsBoolean("adHoc");
    }

    /** The deliverables the work item produces; null when it has none, unless create is set. */
    public DeliverableList getDeliverableList(boolean create)
    {
        DeliverableList list = new DeliverableList(this);
        // The emptiness test runs on the new list, so an element with no deliverables and create
        // false gives null.
        return list.isMetaModelElementEmpty() && !create ? null : list;
    }

    public OutputCollection getOutputs(boolean create)
    {
        // create is passed to the collection property, so null means only that no "outputs"
        // collection exists and create was false; otherwise the result wraps the collection the
        // element returns.
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("outputs", create);
        return c == null ? null : new OutputCollection(c);
    }

    public InputCollection getInputs(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("inputs", create);
        // Same rule as getOutputs, for the "inputs" property.
        return c == null ? null : new InputCollection(c);
    }

    /** How the work item is customised: 0 customisable, 1 and 2 fixed. */
    public int getMode()
    {
        return getModelPropertyAsInt("mode");
    }

    /** The id of the shape that shows the element on its process map. */
    public String getShapeId()
    {
        return getModelPropertyAsString("shapeId");
    }

    public String getActivityId()
    {
        return getModelPropertyAsString("activityId");
    }

    /** The picture chosen for the ref: its image file ("iconFile") or icon resource ("iconResource"); null when it has neither. */
    public ElementImage getIconInfo()
    {
        String file = getModelPropertyAsString("iconFile");
        String resource = getModelPropertyAsString("iconResource");
        // An image file "a.png" with no resource gives ElementImage("a.png", null); both missing
        // gives null, so callers check for null before reading the fields.
        return file == null && resource == null ? null : new ElementImage(file, resource);
    }

    /** The display style of the ref's icons ("style"). */
    public int getStyle()
    {
        return getModelPropertyAsInt("style");
    }
}
