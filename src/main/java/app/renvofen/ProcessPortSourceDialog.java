/*
 * Lets the user pick a trapezoid as the source of a new process port. chooseSource reads the
 * process type from the diagram's settings, fetches its trapezoids from the server, shows the
 * dialog and returns the selection only when the dialog ends with result 0. OK stays disabled
 * until the source panel reports a selected trapezoid, which SourceTypeChangeListener re-checks on
 * each change.
 */
package app.renvofen;

import com.vp.vpserver.shared.processmap.VpProcessTypeDTO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.LinkedHashMap;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.dialog.BaseDialog;
import app.dialog.DialogHost;
import app.layout.ButtonSizeGroup;
import app.architecture.EaDiagramFacade;
import app.architecture.ExportSettings;
import app.architecture.ModelOpenParams;
import app.combo.ComboItemRenderer;
import app.combo.ProcessComboItem;
import app.datatable.Diagram;
import app.i18n.Messages;
import app.server.ProcessMapServer;

public class ProcessPortSourceDialog extends BaseDialog {
    /**
     * Places the source type row above the trapezoid panel and the OK and Cancel buttons below it,
     * both buttons sized alike. The final refreshOkEnabled call disables OK when the panel starts
     * with nothing selected.
     */
    public ProcessPortSourceDialog(TrapezoidSourcePanel sourceModel) {
        this.sourceModel = sourceModel;
        sourceModel.addPropertyChangeListener(new SourceTypeChangeListener(this));
        sourceTypes = new JComboBox();
        sourceTypes.setRenderer(new ComboItemRenderer(true));
        sourceTypes.addItem(new ProcessComboItem("Element List"));
        JPanel sourcePanel = new JPanel();
        sourcePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
        sourcePanel.add(new JLabel(Messages.get("Source Type: ")));
        sourcePanel.add(sourceTypes);
        JButton okButton = new JButton(Messages.get("OK"));
        okButton.addActionListener(new OkButtonListener(this));
        setOkButton(okButton);
        JButton cancelButton = new JButton(Messages.get("Cancel"));
        cancelButton.addActionListener(new CancelButtonListener(this));
        setCancelButton(cancelButton);
        ButtonSizeGroup buttonSizes = new ButtonSizeGroup();
        buttonSizes.add(okButton);
        buttonSizes.add(cancelButton);
        buttonSizes.apply();
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createHorizontalStrut(10));
        buttonPanel.add(cancelButton);
        setLayout(new BorderLayout(4, 4));
        add(sourcePanel, "North");
        add(this.sourceModel, "Center");
        add(buttonPanel, "South");
        setDialogTitle(Messages.get("Select Process Port Source"));
        setDialogSize(420, 450);
        refreshOkEnabled();
    }

    /**
     * Called at construction and on every "selectedTrapezoid" change, so OK stays enabled only
     * while a trapezoid is selected.
     */
    final void refreshOkEnabled() {
        getOkButton().setEnabled(selectedSource() != null);
    }

    public ModelOpenParams selectedSource() {
        return sourceModel.getSelectedTrapezoid();
    }

    private JComboBox sourceTypes;
    private TrapezoidSourcePanel sourceModel;

    /**
     * Returns null when there are no settings, no process type value, no trapezoid map from the
     * server, or any result other than 0.
     */
    public static ModelOpenParams chooseSource(Component parent, Diagram document) {
        ExportSettings modelSetting = EaDiagramFacade.getSettings(parent, document);
        VpProcessTypeDTO traits;
        if (modelSetting != null && (traits = modelSetting.getValue(VpProcessTypeDTO.class)) != null) {
            LinkedHashMap maps = ProcessMapServer.findTrapezoids(traits.getId());
            if (maps != null) {
                DialogHost host = DialogHost.create(parent, true, 2);
                ProcessPortSourceDialog dialog = new ProcessPortSourceDialog(new TrapezoidSourcePanel(maps));
                host.setContent(dialog);
                int result = host.showDialog();
                if (0 == result) {
                    return dialog.selectedSource();
                }
            }
        }
        return null;
    }
}
