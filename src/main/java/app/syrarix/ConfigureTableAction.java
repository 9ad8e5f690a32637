/*
 * Menu action for one table of a deliverable part. When fired, it calls
 * DeliverableEdits.editAlias, which prompts for an alias and keeps it on the deliverable under
 * "alias:" followed by the table's name.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.DeliverableArchive;
import app.datatable.Deliverable;
import app.datatable.ProcessModel;
import app.report.ReportSession;
import app.report.TableEntry;

/**
 * Configures a table of a deliverable part: edits its alias.
 */
public class ConfigureTableAction implements ActionListener {
    private final TableEntry entry;

    private final ProcessModel process;

    private final String label;

    private final Component context;

    private final ReportSession session;

    private final DeliverableArchive archive;

    private final Deliverable deliverable;

    private final String partName;

    private final String name;

    public ConfigureTableAction(TableEntry entry, ProcessModel process, String label, Component context, ReportSession session, DeliverableArchive archive, Deliverable deliverable, String partName, String name) {
        this.entry = entry;
        this.process = process;
        this.label = label;
        this.context = context;
        this.session = session;
        this.archive = archive;
        this.deliverable = deliverable;
        this.partName = partName;
        this.name = name;
    }

    public void actionPerformed(ActionEvent e) {
        // label is the prompt's starting text only when the deliverable holds no alias for this
        // name. No EditPermission is taken, so the only gate is the deliverable's own canModify
        // check inside editAlias.
        DeliverableEdits.editAlias(this.context, this.deliverable, this.name, this.label);
    }
}
