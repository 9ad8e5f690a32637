/*
 * Reads and writes a process diagram's settings as model properties: the map file id, repository
 * file ids, scope, status and name, plus the phase and deliverable collections wrapped in typed
 * views. Two static helpers classify a numeric process type by combining it with flags and, in
 * isKnownProcess, a name.
 */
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
        // Falls back to the diagram's own name when no process name is stored.
        return name == null ? getName() : name;
    }

    public void setStatus(int status)
    {
        setModelPropertyAsInt("status", status);
    }

    /** The phases the element holds; with create, an empty one where it has none. */
    public PhaseCollection getPhases(boolean create)
    {
        // Without create, a missing collection gives null rather than an empty view; the same
        // holds for deliverables.
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("phases", create);
        return c == null ? null : new PhaseCollection(c);
    }

    /** The deliverables the element holds; with create, an empty one where it has none. */
    public DeliverableCollection getDeliverables(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("deliverables", create);
        return c == null ? null : new DeliverableCollection(c);
    }

    /**
     * Whether the process type is one that predates deliverables: with jit, the just-in-time kind
     * (5); with simple, a plain process (isSimpleType).
     */
    public static boolean isLegacyProcess(int processType, boolean jit, boolean simple)
    {
        // Example: type 5 with jit true is legacy whatever simple is; type 5 with jit false is
        // legacy only when simple is true and isSimpleType(5) holds.
        return (jit && processType == 5) || (simple && isSimpleType(processType));
    }

    /**
     * Whether the process is one of the shipped guide-through kinds (0 to 4) with a name; with
     * exact, the name must also be non-blank.
     */
    public static boolean isKnownProcess(int processType, String name, boolean exact)
    {
        // Example: a type that passes isLegacyKind with the name "  " is known when exact is
        // false, but not when exact is true, since the trimmed name is empty; a null name always
        // fails.
        return isLegacyKind(processType) && name != null && (!exact || !name.trim().isEmpty());
    }
}
