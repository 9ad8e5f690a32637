/*
 * Process lane element that exposes its scope, sections, element refs, deliverable, swim lane and
 * phase as model properties or children. There are two routes to a scope: getScope reads the
 * stored "scope" reference, and getDefaultScope walks up the parent chain; the two may differ.
 * Sections are not stored as a property but found among the children. Licensing defers to the
 * product-wide licence state.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A lane of a process: the role or team that carries out the steps placed in it.
 */
public class Lane extends LockableElement implements ModelScopeElement
{
    public Lane(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The scope the lane belongs to ("scope"), or null. */
    public ProcessScope getScope()
    {
        // The cast throws ClassCastException if "scope" holds an element that is not a
        // ProcessScope.
        return (ProcessScope) getModelPropertyAsMetaModelElement("scope");
    }

    /** The scope the lane sits in: its nearest ancestor that is one, or null. */
    public ProcessScope getDefaultScope()
    {
        // Stops at the first ProcessScope going upward, so a lane in scope B inside scope A gets
        // B.
        for (DiagramElement e = getParent(); e != null; e = e.getParent()) {
            if (e instanceof ProcessScope)
                return (ProcessScope) e;
        }
        return null;
    }

    /** The sections of the lane, in order. */
    public Section[] getSections()
    {
        java.util.List<Section> sections = new java.util.ArrayList<Section>();
        // Children that are not Sections are skipped. The result is a new array in child order,
        // empty when there are none.
        for (DiagramElement child : toChildrenArray()) {
            if (child instanceof Section)
                sections.add((Section) child);
        }
        return sections.toArray(new Section[sections.size()]);
    }

    public void setRepeatable(boolean repeatable)
    {
        setModelPropertyAsBoolean("repeatable", repeatable);
    }

    /** Gives the element the id the process file names it by ("processId"). */
    public void setId(String id)
    {
        // Writes only the "processId" property.
        setModelPropertyAsString("processId", id);
    }

    public ElementRefCollection getElementRefs(boolean create)
    {
        // With create false, this returns null when the lane has no element ref collection yet.
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("elementRefs", create);
        return c == null ? null : new ElementRefCollection(c);
    }

    public Deliverable getDeliverable()
    {
        // The cast throws ClassCastException if "deliverable" holds an element of another type.
        return (Deliverable) getModelPropertyAsMetaModelElement("deliverable");
    }

    public void setDeliverable(Deliverable value)
    {
        setModelPropertyAsMetaModelElement("deliverable", value);
    }

    public SwimLaneModel getSwimLane()
    {
        return (SwimLaneModel) getModelPropertyAsMetaModelElement("swimLane");
    }

    public void setSwimLane(SwimLaneModel value)
    {
        setModelPropertyAsMetaModelElement("swimLane", value);
    }

    public void setPhase(Phase value)
    {
        setModelPropertyAsMetaModelElement("phase", value);
    }

    /** A lane is licensed as the product is; no lane carries a licence of its own. */
    public boolean isLicensed()
    {
        return app.architecture.LicenseState.getInstance().isLicensed();
    }
}
