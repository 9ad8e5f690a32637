package app.team;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import app.sync.SyncRequest;
import app.welbevia.SyncResult;
import app.welbevia.WebModel;
import app.welbevia.WebModelStore;

/**
 * The team jobs of the application's menu: sync the project's web models with the team server.
 */
public final class TeamJobs {

    private TeamJobs() {
    }

    /**
     * Saves the card of each web model of the project, which sends it to the team server: the
     * project's server project, else the one the sync settings name (which the project then
     * keeps). Shows how many were sent and the first failure; returns the failures.
     */
    public static List<SyncResult> syncWebModels(Component parent, ModelRepository project) {
        if (project.getServerProjectId() == null)
            project.setServerProjectId(SyncRequest.settings().getProperty("sync.project"));
        List<SyncResult> failures = new ArrayList<SyncResult>();
        int sent = 0;
        Object sync = WebModelSync.beginSync();
        try {
            for (DiagramElement element : project.getAllElements()) {
                if (!(element instanceof WebModel))
                    continue;
                SyncResult result = WebModelStore.saveWebModel((WebModel) element);
                if (result.hasError())
                    failures.add(result);
                else
                    sent++;
            }
        } finally {
            WebModelSync.endSync(sync);
        }
        String message = sent + " web model(s) sent to the team server (project " + project.getServerProjectId() + ").";
        if (!failures.isEmpty())
            message += "\n" + failures.size() + " failed: " + failures.get(0).getDetails();
        JOptionPane.showMessageDialog(parent, message, "Sync Web Models",
            failures.isEmpty() ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
        return failures;
    }
}
