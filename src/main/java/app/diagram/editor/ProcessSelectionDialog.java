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
        // The "<New Project>" entry is added first, so Swing selects it by default and
        // getSelectedProject returns null until a real project is picked.
        super();
        final javax.swing.JLabel label1 = new javax.swing.JLabel(Messages.get("Select the project and the process to be created."));
        final javax.swing.JLabel label2 = new javax.swing.JLabel(Messages.get("Project: "));
        projectCombo = new javax.swing.JComboBox();
        projectCombo.setRenderer(new ComboItemRenderer(true));
        final javax.swing.DefaultListModel listModel = new javax.swing.DefaultListModel();
        processList = new javax.swing.JList(listModel);
        // Single selection, so getSelectedProcess always refers to exactly one item or none.
        processList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        processList.setCellRenderer(new ComboItemRenderer());
        final javax.swing.JButton button1 = new javax.swing.JButton(Messages.get("OK"));
        final javax.swing.JButton button2 = new javax.swing.JButton(Messages.get("Cancel"));

        // The OK button is passed in so a double click goes through the same OK handler as a
        // button press.
        processList.addMouseListener(new ProcessListDoubleClickListener(this, configureAction, button1));

        button1.addActionListener(new OkButtonListener(this, configureAction));

        button2.addActionListener(new CancelButtonListener(this, configureAction));

        final ButtonSizeGroup buttonPane = new ButtonSizeGroup();
        buttonPane.add(button1);
        buttonPane.add(button2);
        buttonPane.apply();

        // Its user object is null, so choosing this entry and having no selection both make
        // getSelectedProject return null.
        projectCombo.addItem(new ProcessComboItem(Messages.get("<New Project>"), null, null));
        final VpProcessProjectDTO[] projects = ProcessMapServer.getProjects();
        // If the service returns null, the combo holds only the "<New Project>" entry.
        if (projects != null) {
            for (final VpProcessProjectDTO project : projects) {
                projectCombo.addItem(new ProcessComboItem(project.getProjectName(), null, project));
            }
        }
        // Nothing is preselected here, so OK shows a prompt until the user picks a process.
        for (final ProcessMapInfo process : ExportFileCreator.getProcesses()) {
            listModel.addElement(new ProcessComboItem(process.getName(), null, process));
        }

        final javax.swing.JPanel panel1 = new javax.swing.JPanel(new java.awt.BorderLayout());
        panel1.add(label2, java.awt.BorderLayout.WEST);
        panel1.add(projectCombo, java.awt.BorderLayout.CENTER);
        final javax.swing.JPanel panel2 = new javax.swing.JPanel(new java.awt.BorderLayout());
        panel2.add(label1, java.awt.BorderLayout.NORTH);
        panel2.add(panel1, java.awt.BorderLayout.SOUTH);

        // FlowLayout alignment 2 is FlowLayout.RIGHT with no gaps; the 10-pixel strut is the only
        // space between the buttons.
        final javax.swing.JPanel panel3 = new javax.swing.JPanel(new java.awt.FlowLayout(2, 0, 0));
        panel3.add(button1);
        panel3.add(javax.swing.Box.createHorizontalStrut(10));
        panel3.add(button2);

        setLayout(new java.awt.BorderLayout());
        add(panel2, java.awt.BorderLayout.NORTH);
        add(new javax.swing.JScrollPane(processList), java.awt.BorderLayout.CENTER);
        add(panel3, java.awt.BorderLayout.SOUTH);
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
        // The cast assumes every combo item is a ProcessComboItem whose user object is a
        // VpProcessProjectDTO or null.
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
        // The cast assumes every list element is a ProcessComboItem holding a ProcessMapInfo.
        final ProcessComboItem listItem = (ProcessComboItem) processList.getSelectedValue();
        if (listItem != null) {
            return (ProcessMapInfo) listItem.getUserObject();
        }
        return null;
    }
    // --- △ 公開メソッド -----------------------------------------------------
}
