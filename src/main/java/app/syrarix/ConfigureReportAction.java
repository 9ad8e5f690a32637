/*
 * Action listener that, when fired, first checks an optional edit permission against the
 * deliverable and then passes the parent component, the deliverable, the name and the alias to
 * DeliverableEdits.editAlias.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.DeliverableArchive;
import app.datatable.Deliverable;
import app.datatable.ProcessModel;
import app.report.ReportEntry;
import app.report.ReportSession;

/**
 * Configures a report of a deliverable: edits its alias.
 */
public class ConfigureReportAction implements ActionListener {
    private final Component context;

    private final String name;

    private final String alias;

    private final ReportEntry entry;

    private final ReportSession session;

    private final DeliverableArchive archive;

    private final ProcessModel process;

    private final Deliverable deliverable;

    private final EditPermission permission;

    /**
     * Only stores its arguments; a null permission means actionPerformed checks nothing and always
     * goes on to the alias edit.
     */
    public ConfigureReportAction(Component context, String name, String alias, ReportEntry entry, ReportSession session, DeliverableArchive archive, ProcessModel process, Deliverable deliverable, EditPermission permission) {
        this.context = context;
        this.name = name;
        this.alias = alias;
        this.entry = entry;
        this.session = session;
        this.archive = archive;
        this.process = process;
        this.deliverable = deliverable;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        // The permission check comes before the edit, so a deliverable it refuses ends the action
        // silently, with no dialog or message.
        if (this.permission != null && !this.permission.isEditable(this.deliverable))
            return;
        // The stored component is handed on as the parent for whatever the edit shows.
        DeliverableEdits.editAlias(this.context, this.deliverable, this.name, this.alias);
    }
}
