/*
 * Reads a deliverable's stored properties (file path, relative path, architecture, drawer, scope,
 * link, ids) and sets its data object, lane and process links, each through one named model
 * property. The two static helpers build the on-disk location and the persistent id of a
 * deliverable imported into a process phase. Both use the same process id, phase id and file name,
 * so they name the file consistently.
 */
package app.datatable;

import java.io.File;

import app.alvotor.PropertyDefinitionSet;

/**
 * A deliverable of a process: a document kept in a file ("file"), at its path relative to the
 * process folder ("relativePath").
 */
public class Deliverable extends LockableElement implements DeliverableScope
{
    public Deliverable(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The deliverable's file, or null when it has none. */
    public File getFile()
    {
        // The stored path string becomes a File without any check that it exists.
        String path = getModelPropertyAsString("file");
        return path == null ? null : new File(path);
    }

    /** The path under a process folder: the stored relative path, or else the file's name. */
    public String getRelativePath()
    {
        // Example: with no relativePath and file C:/docs/plan.docx, the result is plan.docx; with
        // neither stored, the result is null.
        String path = getModelPropertyAsString("relativePath");
        if (path == null && getFile() != null)
            path = getFile().getName();
        return path;
    }

    /** The architecture the element was defined in ("enterpriseArchitecture"), or null. */
    public Diagram getArchitecture()
    {
        return (Diagram) getModelPropertyAsMetaModelElement("enterpriseArchitecture");
    }

    /** The documentation drawer of the deliverable ("drawer"), or null. */
    public Drawer getDrawer()
    {
        return (Drawer) getModelPropertyAsMetaModelElement("drawer");
    }

    /** The scope the deliverable belongs to ("scope"), or null. */
    public DeliverableScope getScope()
    {
        return (DeliverableScope) getModelPropertyAsMetaModelElement("scope");
    }

    /** The sections of the deliverable. */
    public DeliverableSectionList getSections(boolean create)
    {
        // Returns a new list built from the deliverable's current EADeliverableSection children on
        // each call.
        return new DeliverableSectionList(this);
    }

    /** The link of the deliverable to the file or element it stands for, or null. */
    public app.etl.Link getLink()
    {
        return (app.etl.Link) getModelPropertyAsMetaModelElement("link");
    }

    public String getShapeId()
    {
        return getModelPropertyAsString("shapeId");
    }

    public String getPersistentId()
    {
        return getModelPropertyAsString("persistentId");
    }

    public void setPersistentId(String id)
    {
        setModelPropertyAsString("persistentId", id);
    }

    public void setDataObject(DataObjectModel value)
    {
        setModelPropertyAsMetaModelElement("dataObject", value);
    }

    public void setLane(Lane value)
    {
        setModelPropertyAsMetaModelElement("lane", value);
    }

    public void setProcessModel(ProcessModel value)
    {
        setModelPropertyAsMetaModelElement("processModel", value);
    }

    /**
     * The file a deliverable imported into the phase is kept as: the file's name in a folder per
     * process and phase beside the project file.
     */
    public static java.io.File targetFile(ProcessModel process, Phase phase, java.io.File file, app.project.ProjectContext project)
    {
        // Falls back to the user's home directory when the repository has no project directory.
        java.io.File folder = project.getRepository().getProjectDirectory();
        if (folder == null)
            folder = new java.io.File(System.getProperty("user.home"));
        // Example: process id P, phase id H and file plan.docx give
        // <folder>/deliverables/P/H/plan.docx.
        java.io.File target = new java.io.File(folder, "deliverables" + java.io.File.separator
                + process.getId() + java.io.File.separator + phase.getId());
        // mkdirs creates any missing folders; its result is not checked, and the file itself is
        // not created or copied here.
        target.mkdirs();
        return new java.io.File(target, file.getName());
    }

    /** The id a deliverable read from the file keeps in the phase of the process. */
    public static String persistentId(ProcessModel process, Phase phase, java.io.File file)
    {
        // Example: process id P, phase id H and plan.docx give P/H/plan.docx, so the same file
        // name in the same phase always gives the same id.
        return process.getId() + "/" + phase.getId() + "/" + file.getName();
    }
}
