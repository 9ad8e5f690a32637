/*
 * Builds the two linked elements an opened model needs: a ProcessElement that carries an
 * ExportFileCreator, and a RelayTask that points at such a box. The constructor records the
 * document, kind, project id and the sprint team and sprint model ids and list-by values. The
 * factory methods find their parents through HandleFinder and ListFinder. A box must exist before
 * its relay task, because createRelayTask is handed the box and links the task to it.
 */
package app.diagram.editor;

import app.architecture.ExportFileCreator;
import app.datatable.ElementContainer;
import app.datatable.HandleElement;
import app.datatable.ProcessElement;
import app.datatable.RelayTask;
import app.renvofen.HandleFinder;
import app.renvofen.ListFinder;

/**
 * An action of a trapezoid on a process map: the model it opens is named by a kind, a project id
 * and the ids and list-by values of its sprint team and sprint models. It makes the process boxes
 * and relay tasks the open goes through.
 */
public class TrapezoidAction {
    protected final EditorDocument document;
    protected final String kind;
    protected final String projectId;
    protected final String sprintTeamModelId;
    protected final String sprintTeamModelListBy;
    protected final String sprintModelId;
    protected final String sprintModelListBy;

    public TrapezoidAction(EditorDocument document, String kind, String projectId, String sprintTeamModelId, String sprintTeamModelListBy,
            String sprintModelId, String sprintModelListBy) {
        this.document = document;
        this.kind = kind;
        this.projectId = projectId;
        this.sprintTeamModelId = sprintTeamModelId;
        this.sprintTeamModelListBy = sprintTeamModelListBy;
        this.sprintModelId = sprintModelId;
        this.sprintModelListBy = sprintModelListBy;
    }

    /** A new process box under the trapezoid's handle that runs the process. */
    protected ProcessElement createProcessElement(ExportFileCreator process, String name) {
        HandleElement handle = HandleFinder.find(true);
        // The cast relies on createChild returning a ProcessElement for the "ProcessElement" kind;
        // any other type fails here with a ClassCastException.
        ProcessElement box = (ProcessElement) handle.createChild("ProcessElement", name);
        box.setProcess(process);
        return box;
    }

    /** A new relay task in the trapezoid's task list that runs the process box. */
    protected RelayTask createRelayTask(ProcessElement box, String name) {
        ElementContainer list = ListFinder.find(true);
        // ListFinder's result must also be a DiagramElement to reach createChild, and the returned
        // child is cast to RelayTask on the same basis.
        RelayTask task = (RelayTask) ((app.datatable.DiagramElement) list).createChild("RelayTask", name);
        task.setProcessElement(box);
        return task;
    }
}
