package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A guide-through process: its phases, lanes, deliverables, map file and repository files.
 */
public class ProcessModel extends Diagram
{
    public ProcessModel(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public String getProcessMapFileId()
    {
        return getModelPropertyAsString("processMapFileId");
    }

    public String[] getRepositoryFileIds()
    {
        return getModelPropertyAsStringArray("repositoryFileIds");
    }


    /** 1 when the process's artifacts are scoped by the project. */
    public int getScope()
    {
        return getModelPropertyAsInt("scope");
    }


    public String getProcessName()
    {
        String name = getModelPropertyAsString("processName");
        return name == null ? getName() : name;
    }

    public void setStatus(int status)
    {
        setModelPropertyAsInt("status", status);
    }

    /** The phases the element holds; with create, an empty one where it has none. */
    public PhaseCollection getPhases(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("phases", create);
        return c == null ? null : new PhaseCollection(c);
    }

    /** The deliverables the element holds; with create, an empty one where it has none. */
    public DeliverableCollection getDeliverables(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("deliverables", create);
        return c == null ? null : new DeliverableCollection(c);
    }
}
