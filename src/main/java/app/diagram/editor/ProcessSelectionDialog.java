/*
 * Builds a dialog in which the user picks a target project from a combo box and a process from a
 * single-selection list, then confirms or cancels. The combo holds a new-project entry followed by
 * the projects the server returns, and the list holds the processes from ExportFileCreator, each
 * wrapped in a ProcessComboItem around its data object. OK stores result 0 and Cancel stores 2,
 * each closing the dialog, and a double click goes through the OK button. The two getters unwrap
 * the current selections.
 */
package app.diagram.editor;

import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;

import app.architecture.ExportFileCreator;
import app.architecture.ProcessMapInfo;
import app.i18n.Messages;
import app.layout.ButtonSizeGroup;
import app.combo.ComboItemRenderer;
import app.combo.ProcessComboItem;
import app.server.ProcessMapServer;
import app.dialog.BaseDialog;

/**
 * プロセス選択ダイアログ。
 *
 */
class ProcessSelectionDialog extends BaseDialog {
    // --- ▽ フィールド ---------------------------------------------------------
    /// プロジェクトコンボボックス。
    private final javax.swing.JComboBox projectCombo;
    /// プロセスリスト。
    private final javax.swing.JList processList;
    // --- △ フィールド ---------------------------------------------------------

    // --- ▽ コンストラクタ -----------------------------------------------------
    /**
     * コンストラクタ。
     */
    public ProcessSelectionDialog(final ConfigureAction configureAction) {
        super();
        final javax.swing.JLabel promptLabel = new javax.swing.JLabel(Messages.get("Select the project and the process to be created."));
        final javax.swing.JLabel projectLabel = new javax.swing.JLabel(Messages.get("Project: "));
        projectCombo = new javax.swing.JComboBox();
        projectCombo.setRenderer(new ComboItemRenderer(true));
        final javax.swing.DefaultListModel listModel = new javax.swing.DefaultListModel();
        processList = new javax.swing.JList(listModel);
        // With single selection, getSelectedValue names the one process that the OK and
        // double-click handlers check.
        processList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        processList.setCellRenderer(new ComboItemRenderer());
        final javax.swing.JButton okButton = new javax.swing.JButton(Messages.get("OK"));
        final javax.swing.JButton cancelButton = new javax.swing.JButton(Messages.get("Cancel"));

        // The double-click listener gets the OK button so it can reuse the OK handler through
        // doClick instead of repeating its checks.
        processList.addMouseListener(new ProcessListDoubleClickListener(this, configureAction, okButton));

        okButton.addActionListener(new OkButtonListener(this, configureAction));

        cancelButton.addActionListener(new CancelButtonListener(this, configureAction));

        final ButtonSizeGroup buttonSizes = new ButtonSizeGroup();
        buttonSizes.add(okButton);
        buttonSizes.add(cancelButton);
        buttonSizes.apply();

        // This entry's user object is null, so getSelectedProject returns null while it is chosen.
        // Because it is the first item added to an empty combo, it is also selected initially.
        projectCombo.addItem(new ProcessComboItem(Messages.get("<New Project>"), null, null));
        final VpProcessProjectDTO[] projects = ProcessMapServer.getProjects();
        // A null array from the server leaves the new-project entry as the only choice.
        if (projects != null) {
            for (final VpProcessProjectDTO project : projects) {
                projectCombo.addItem(new ProcessComboItem(project.getProjectName(), null, project));
            }
        }
        // The loop has no null guard, so getProcesses must return a non-null collection or array.
        for (final ProcessMapInfo process : ExportFileCreator.getProcesses()) {
            listModel.addElement(new ProcessComboItem(process.getName(), null, process));
        }

        // The label sits at the west edge and the combo in the center, where it takes the rest of
        // the row's width.
        final javax.swing.JPanel projectRow = new javax.swing.JPanel(new java.awt.BorderLayout());
        projectRow.add(projectLabel, java.awt.BorderLayout.WEST);
        projectRow.add(projectCombo, java.awt.BorderLayout.CENTER);
        final javax.swing.JPanel headerPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
        headerPanel.add(promptLabel, java.awt.BorderLayout.NORTH);
        headerPanel.add(projectRow, java.awt.BorderLayout.SOUTH);

        // No gaps; the 10-pixel strut is the only space between the buttons.
        final javax.swing.JPanel buttonPanel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(javax.swing.Box.createHorizontalStrut(10));
        buttonPanel.add(cancelButton);

        setLayout(new java.awt.BorderLayout());
        add(headerPanel, java.awt.BorderLayout.NORTH);
        // The list is wrapped in a scroll pane so long process lists scroll in the center while
        // the header and buttons stay at the north and south edges.
        add(new javax.swing.JScrollPane(processList), java.awt.BorderLayout.CENTER);
        add(buttonPanel, java.awt.BorderLayout.SOUTH);
        setDialogTitle(Messages.get("Process Connector"));
        setDialogSize(380, 300);
    }
    // --- △ コンストラクタ -----------------------------------------------------

    // --- ▽ 公開メソッド -----------------------------------------------------
    /**
     * 選択されたプロジェクトを返す。
     * 
     * @return 選択されたプロジェクト情報。
     */
    public VpProcessProjectDTO getSelectedProject() {
        // The cast holds because the constructor adds only ProcessComboItem entries; the null
        // check covers a combo with nothing selected.
        final ProcessComboItem comboItem = (ProcessComboItem) projectCombo.getSelectedItem();
        if (comboItem != null) {
            return (VpProcessProjectDTO) comboItem.getUserObject();
        }
        return null;
    }

    /**
     * 選択されたプロセスを返す。
     * 
     * @return 選択されたプロセス情報。
     */
    public ProcessMapInfo getSelectedProcess() {
        // Returns null when no list row is selected, and OkButtonListener treats that as no
        // choice.
        final ProcessComboItem listItem = (ProcessComboItem) processList.getSelectedValue();
        if (listItem != null) {
            return (ProcessMapInfo) listItem.getUserObject();
        }
        return null;
    }
    // --- △ 公開メソッド -----------------------------------------------------
}
