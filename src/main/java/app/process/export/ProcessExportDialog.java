/*
 * Dialog that lets the user pick a process from the model, set a .dat target path and export the
 * process. The constructor builds the controls and ends with populateProcesses. From then on,
 * selection changes reach refreshControls through ProcessComboListener, and the Export, Cancel and
 * browse buttons call back into doExport, cancelDialog and the browse listener. doExport checks
 * the path and, for fully licensed users with a matching process type, may apply a chosen canvas
 * methodology. It then asks for export settings, builds a temporary data file and copies that file
 * to the target. The static exportPaths map carries the last browsed path per model from one
 * dialog instance to the next.
 */
package app.process.export;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.bridge.AppContext;
import app.architecture.EaDiagramFacade;
import app.architecture.ElementFilter;
import app.architecture.ExportFileCreator;
import app.architecture.ExportSettings;
import app.architecture.LicenseState;
import app.architecture.ProcessFilter;
import app.datatable.Diagram;
import app.layout.LayoutConstants;
import app.combo.ComboItemRenderer;
import app.combo.ProcessComboItem;
import app.dialog.BaseDialog;
import app.dialog.DialogHost;
import app.ui.Dialogs;
import app.i18n.Messages;
import app.config.AppDirectories;
import app.model.ModelRepository;
import app.files.FileCopier;
import app.canvas.ProcessCanvasRules;

public class ProcessExportDialog extends BaseDialog {
	/**
	 * Maps a model id to a path. The browse listener puts the chosen path here, and
	 * refreshControls reads it for the first default path. Because the map is static, one map is
	 * shared by every dialog instance. The initial capacity of 10 only sizes the table.
	 */
	protected static Map<String,String> exportPaths = new HashMap<String,String>(10);
	
	final AppContext context;
	private final JComboBox processCombo;
	/**
	 * Package-visible because ExportFileBrowseListener reads the current path from this field and
	 * writes the chosen path back to it.
	 */
	final JTextField filePathField;
	final JButton browseButton;
	/**
	 * Becomes true once the default path has been written, so later selection changes keep
	 * whatever the user typed or browsed.
	 */
	private boolean pathInitialized;
	
	public ProcessExportDialog(AppContext context){
		this.context = context;
		
		// controls
        DefaultComboBoxModel processModel = new DefaultComboBoxModel();
        processCombo = new JComboBox(processModel);
        processCombo.setRenderer(new ComboItemRenderer(true));
        // The listener is registered before populateProcesses fills the combo, so adding items can
        // already trigger refreshControls.
        processCombo.addItemListener(new ProcessComboListener(this));
        
        filePathField = new JTextField();
        
        browseButton = new JButton("...");
        browseButton.addActionListener(new ExportFileBrowseListener(this));

        // push buttons
        JButton btnExport = new JButton(Messages.get("Export"));
        btnExport.addActionListener(new ExportListener(this));
        // Registering the button as primary is what lets refreshControls reach it through
        // getPrimaryButton.
        addPrimaryButton(btnExport);
        
        JButton btnCancel = new JButton(Messages.get("Cancel"));
        btnCancel.addActionListener(new CancelListener(this));
        addSecondaryButton(btnCancel);
        
        // standard component panel which displays buttons, auto-stretch on both sides
        JPanel stdComponentPanel = new JPanel();
        stdComponentPanel.setLayout(new GridBagLayout());
        // The glue in column 0 has weight 1.0, so it takes the spare width and pushes Export and
        // Cancel to the right edge.
        stdComponentPanel.add(Box.createHorizontalGlue(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(LayoutConstants.GAP, 0, 0, 0), 0, 0));
        stdComponentPanel.add(btnExport, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(LayoutConstants.GAP, 0, 0, 0), 0, 0));
        stdComponentPanel.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(LayoutConstants.GAP, LayoutConstants.BUTTON_GAP, 0, 0), 0, 0));

		// primary component panel, auto-stretch on both sides
        int y = 0;
		// Rows are counted by y: row 0 is the process combo, row 1 is the file field and browse
		// button, row 2 is glue, and row 3 is the button panel.
		this.setLayout(new GridBagLayout());
        this.add(new JLabel(Messages.get("Process: ")), new GridBagConstraints(0, y, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(processCombo, new GridBagConstraints(1, y++, 2, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, LayoutConstants.GAP, 0, 0), 0, 0));
        
        this.add(new JLabel(Messages.get("File: ")), new GridBagConstraints(0, y, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(LayoutConstants.GAP, 0, 0, 0), 0, 0));
        this.add(filePathField, new GridBagConstraints(1, y, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(LayoutConstants.GAP, LayoutConstants.GAP, 0, 0), 0, 0));
        this.add(browseButton, new GridBagConstraints(2, y++, 1, 1, 0.0, 0.0
			, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(LayoutConstants.GAP, LayoutConstants.BUTTON_GAP, 0, 0), 0, 0));
        
        this.add(Box.createHorizontalGlue(), new GridBagConstraints(0, y++, 3, 1, 1.0, 1.0
			, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(LayoutConstants.GAP, 0, 0, 0), 0, 0));
        this.add(stdComponentPanel, new GridBagConstraints(0, y++, 3, 1, 1.0, 1.0
			, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(LayoutConstants.GAP, 0, 0, 0), 0, 0));
		
        // configure dialog title and size
        this.setDialogTitle(Messages.get("Export Process"));
        this.setDialogSize(450, 150);
        // This must run last, because refreshControls needs the primary button, the path field and
        // the browse button to exist already.
        populateProcesses();
	}
	
	private ProcessComboItem getSelectedEntry(){
		// The cast holds because populateProcesses is the only method that adds entries to this
		// private combo, and it adds only ProcessComboItem objects.
		return (ProcessComboItem)this.processCombo.getSelectedItem();
	}
	
	private Diagram getSelectedProcess(){
		ProcessComboItem item = getSelectedEntry();
		if(item != null){
			// Process entries carry their Diagram here. The placeholder entry is built with null
			// in that position, so selecting it yields null.
			return (Diagram)item.getUserObject();
		}
		return null;
	}

	/**
	 * Called after population and on every combo change. With a process selected, it enables the
	 * path field and browse button, and it enables Export only when licensed. An unlicensed user
	 * only gets a tooltip, and the Export button's enabled state is not touched. With no process,
	 * all three controls are disabled and a hint tooltip is set.
	 */
	final void refreshControls(){
		AbstractButton exportButton = this.getPrimaryButton();
		Diagram selectedProcess = getSelectedProcess();
		if(selectedProcess != null){
			if(LicenseState.getInstance().isLicensed()){
				exportButton.setEnabled(true);
				exportButton.setToolTipText(null);
			}else{
				exportButton.setToolTipText(Messages.get("Require Process Designer License"));
			}
			if(!this.pathInitialized){
				this.pathInitialized = true;
				// display default file path for first item
				String defaultFilePath;

				ModelRepository repository = context.getModelRepository();
				// A stored path for the model wins over the default. Example: with no stored path
				// and nickname "Sprint", the field shows the absolute path of Sprint.dat in the
				// data directory.
				if(exportPaths.containsKey(repository.getModelId())){
					defaultFilePath = exportPaths.get(repository.getModelId());
				}else{
					String exportFile = selectedProcess.getNickname() + ".dat";
					File defaultDirectory = new File(AppDirectories.getInstance().getDataDirectory(), exportFile);
					defaultFilePath = defaultDirectory.getAbsolutePath();
				}
				this.filePathField.setText(defaultFilePath);
			}
			this.filePathField.setEnabled(true);
			this.browseButton.setEnabled(true);
		}else{
			exportButton.setEnabled(false);
			
			exportButton.setToolTipText(Messages.get("Please select a process"));
			this.filePathField.setEnabled(false);
			this.browseButton.setEnabled(false);
		}
	}

	final void doExport(){
		// check file path
		File file = null;
		try{
			// The File constructor throws only for null text. The catch leaves file null, and the
			// check below handles that.
			file = new File(this.filePathField.getText());
		}catch(Exception e){
		}
		// An empty name or a directory cannot be the target. After the warning the file chooser
		// opens so the user can pick a file directly.
		if((file == null) || file.getPath().length() == 0 || file.isDirectory()){
			Dialogs.showWarning(this, "Please select file");
			// Clicking the browse button runs ExportFileBrowseListener. The export is not retried
			// afterwards, so the user must press Export again.
			this.browseButton.doClick();
			return;
		}
		// check if file exists
		if(file.exists()){
			// Any answer other than Yes, including closing the box, stops the export and leaves
			// the dialog open.
			String bodyText = Messages.format("Overwrite file {0}?", new String[]{file.getAbsolutePath()});
			int choice = Dialogs.confirm(this, bodyText, Messages.get("Question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(choice != JOptionPane.YES_OPTION){
				// do not proceed
				return;
			}
		}
		
		// export
		Diagram process = getSelectedProcess();
		// The methodology step runs only for fully licensed users and only when one of the four
		// type checks accepts the process.
		if(process != null){
			// for licensed user, process canvas may be applied on export
			if (LicenseState.getInstance().isFullyLicensed()) {				
				boolean scrumProcess = Diagram.isStandardType(process.getProcessType(), process.getVariant(), false);
				boolean jitOrBpr = Diagram.isLegacyType(process.getProcessType(), process.getVariant());
				boolean jitProcess = Diagram.isJitType(process.getProcessType(), process.getVariant());
				boolean bprProcess = Diagram.isBprType(process.getProcessType(), process.getVariant());
				if (scrumProcess || jitOrBpr || jitProcess || bprProcess) {
					// The later branches compare these items by identity, so each option must be
					// the same object that was added to the combo.
					ProcessComboItem noChange = new ProcessComboItem("<Unchange>");
					ProcessComboItem jitTogaf = new ProcessComboItem("JIT - TOGAF");
					ProcessComboItem jitPmbok = new ProcessComboItem("JIT - PMBOK");
					ProcessComboItem jitBasic = new ProcessComboItem("JIT - Project Management (Basic Complexity)");
					ProcessComboItem jitLow = new ProcessComboItem("JIT - Project Management (Low Complexity)");
					ProcessComboItem jitMedium = new ProcessComboItem("JIT - Project Management (Medium Complexity)");
					ProcessComboItem jitHigh = new ProcessComboItem("JIT - Project Management (High Complexity)");
					ProcessComboItem jitModaf = new ProcessComboItem("JIT - MODAF");
					ProcessComboItem jitDodaf = new ProcessComboItem("JIT - DoDAF");
					ProcessComboItem jitNaf = new ProcessComboItem("JIT - NAF");
					ProcessComboItem bprProcessReeng = new ProcessComboItem("BPR - Business Process Re-Engineering");
					ProcessComboItem pcScrum = new ProcessComboItem("Process Canvas - Scrum Canvas");
					ProcessComboItem pcLargeScaleScrum = new ProcessComboItem("Process Canvas - Large-Scale Scrum Canvas");
					ProcessComboItem pcLargeScaleScrumTeam = new ProcessComboItem("Process Canvas - Large-Scale Scrum Canvas (Team)");
					ProcessComboItem pcNexusCanvas = new ProcessComboItem("Process Canvas - Nexus Canvas");
					ProcessComboItem qcTools = new ProcessComboItem("Quality Control Canvas - 7-QC Tools Canvas");
					ProcessComboItem qcCategorized = new ProcessComboItem("Quality Control Canvas - 7-QC Tools Canvas (Categorized)");
					ProcessComboItem qcDmaic = new ProcessComboItem("Quality Control Canvas - 7-QC Tools Canvas - DMAIC");
					ProcessComboItem qcPdca = new ProcessComboItem("Quality Control Canvas - 7-QC Tools Canvas - PDCA");
					
					// prompt options
					JComboBox bizCombo = new JComboBox();
					bizCombo.setRenderer(new ComboItemRenderer(true));
					bizCombo.addItem(noChange);
					bizCombo.addItem(jitTogaf);
					bizCombo.addItem(jitPmbok);
					bizCombo.addItem(jitBasic);
					bizCombo.addItem(jitLow);
					bizCombo.addItem(jitMedium);
					bizCombo.addItem(jitHigh);
					bizCombo.addItem(jitModaf);
					bizCombo.addItem(jitDodaf);
					bizCombo.addItem(jitNaf);
					bizCombo.addItem(bprProcessReeng);
					bizCombo.addItem(pcScrum);
					bizCombo.addItem(pcLargeScaleScrum);
					bizCombo.addItem(pcLargeScaleScrumTeam);
					bizCombo.addItem(pcNexusCanvas);
					bizCombo.addItem(qcTools);
					bizCombo.addItem(qcCategorized);
					bizCombo.addItem(qcDmaic);
					bizCombo.addItem(qcPdca);
					
					// select existing value
					String hostModelId = process.getModelRepository().getRootModel().getModelId();
					String processId = process.getId();
					if (ProcessCanvasRules.isTogaf(hostModelId, processId)) {
						bizCombo.setSelectedItem(jitTogaf);
					} else if (ProcessCanvasRules.isPmbok(hostModelId, processId)) {
						bizCombo.setSelectedItem(jitPmbok);
					} else if (ProcessCanvasRules.isBasicComplexity(hostModelId, processId)) {
						bizCombo.setSelectedItem(jitBasic);
					} else if (ProcessCanvasRules.isLowComplexity(hostModelId, processId)) {
						bizCombo.setSelectedItem(jitLow);
					} else if (ProcessCanvasRules.isMediumComplexity(hostModelId, processId)) {
						bizCombo.setSelectedItem(jitMedium);
					} else if (ProcessCanvasRules.isHighComplexity(hostModelId, processId)) {
						bizCombo.setSelectedItem(jitHigh);
					} else if (ProcessCanvasRules.isModaf(hostModelId, processId)) {
						bizCombo.setSelectedItem(jitModaf);
					} else if (ProcessCanvasRules.isDodaf(hostModelId, processId)) {
						bizCombo.setSelectedItem(jitDodaf);
					} else if (ProcessCanvasRules.isNaf(hostModelId, processId)) {
						bizCombo.setSelectedItem(jitNaf);
					} else if (ProcessCanvasRules.isBpr(hostModelId, processId)) {
						bizCombo.setSelectedItem(bprProcessReeng);
					} else if (ProcessCanvasRules.isScrumCanvas(hostModelId, processId)) {
						bizCombo.setSelectedItem(pcScrum);
					} else if (ProcessCanvasRules.isLargeScaleScrum(hostModelId, processId)) {
						bizCombo.setSelectedItem(pcLargeScaleScrum);
					} else if (ProcessCanvasRules.isLargeScaleScrumTeam(hostModelId, processId)) {
						bizCombo.setSelectedItem(pcLargeScaleScrumTeam);
					} else if (ProcessCanvasRules.isNexusCanvas(hostModelId, processId)) {
						bizCombo.setSelectedItem(pcNexusCanvas);
					} else if (ProcessCanvasRules.isQcTools(hostModelId, processId)) {
						bizCombo.setSelectedItem(qcTools);
					} else if (ProcessCanvasRules.isQcCategorized(hostModelId, processId)) {
						bizCombo.setSelectedItem(qcCategorized);
					} else if (ProcessCanvasRules.isQcDmaic(hostModelId, processId)) {
						bizCombo.setSelectedItem(qcDmaic);
					} else if (ProcessCanvasRules.isQcPdca(hostModelId, processId)) {
						bizCombo.setSelectedItem(qcPdca);
					} else {
						bizCombo.setSelectedItem(noChange);
					}
					
					// display
					if (bizCombo.getSelectedItem() != noChange) {
					}
					
					// The combo itself is shown as the message body, and the selection is read
					// right after this call.
					Dialogs.showMessage(this, bizCombo, "Development Team", 1);
					
					// "<Unchange>" matches no branch, so that choice leaves the process as it is.
					// Every other branch applies its canvas rules first and then stores a
					// methodology string on the process. This happens before export settings are
					// chosen, so cancelling later does not undo it.
					Object selectedBizPage = bizCombo.getSelectedItem();
					if (jitTogaf == selectedBizPage) {
						ProcessCanvasRules.applyTogaf(hostModelId, processId);
						process.setMethodology("TOGAF");
					} else if (jitPmbok == selectedBizPage) {
						ProcessCanvasRules.applyPmbok(hostModelId, processId);
						process.setMethodology("PMBOK");
					} else if (jitBasic == selectedBizPage) {
						ProcessCanvasRules.applyBasicComplexity(hostModelId, processId);
						process.setMethodology("Project Management (Basic Complexity)");
					} else if (jitLow == selectedBizPage) {
						ProcessCanvasRules.applyLowComplexity(hostModelId, processId);
						process.setMethodology("Project Management (Low Complexity)");
					} else if (jitMedium == selectedBizPage) {
						ProcessCanvasRules.applyMediumComplexity(hostModelId, processId);
						process.setMethodology("Project Management (Medium Complexity)");
					} else if (jitHigh == selectedBizPage) {
						ProcessCanvasRules.applyHighComplexity(hostModelId, processId);
						process.setMethodology("Project Management (High Complexity)");
					} else if (jitModaf == selectedBizPage) {
						ProcessCanvasRules.applyModaf(hostModelId, processId);
						process.setMethodology("MODAF");
					} else if (jitDodaf == selectedBizPage) {
						ProcessCanvasRules.applyDodaf(hostModelId, processId);
						process.setMethodology("DoDAF");
					} else if (jitNaf == selectedBizPage) {
						ProcessCanvasRules.applyNaf(hostModelId, processId);
						process.setMethodology("NAF");
					} else if (bprProcessReeng == selectedBizPage) {
						ProcessCanvasRules.applyBpr(hostModelId, processId);
						process.setMethodology("BPR-Business-Process-Re-Engineering");
					} else if (pcScrum == selectedBizPage) {
						ProcessCanvasRules.applyScrumCanvas(hostModelId, processId);
						process.setMethodology("PC-Scrum-Process");
					} else if (pcLargeScaleScrum == selectedBizPage) {
						ProcessCanvasRules.applyLargeScaleScrum(hostModelId, processId);
						process.setMethodology("PC-Large-Scale-Scrum-Canvas");
					} else if (pcLargeScaleScrumTeam == selectedBizPage) {
						ProcessCanvasRules.applyLargeScaleScrumTeam(hostModelId, processId);
						process.setMethodology("PC-Large-Scale-Scrum-Canvas-Team");
					} else if (pcNexusCanvas == selectedBizPage) {
						ProcessCanvasRules.applyNexusCanvas(hostModelId, processId);
						process.setMethodology("PC-Nexus-Canvas");
					} else if (qcTools == selectedBizPage) {
						ProcessCanvasRules.applyQcTools(hostModelId, processId);
						process.setMethodology("QCC-7-QC Tools Canvas");
					} else if (qcCategorized == selectedBizPage) {
						ProcessCanvasRules.applyQcCategorized(hostModelId, processId);
						process.setMethodology("QCC-7-QC Tools Canvas (Categorized)");
					} else if (qcDmaic == selectedBizPage) {
						ProcessCanvasRules.applyQcDmaic(hostModelId, processId);
						process.setMethodology("QCC-7-QC Tools Canvas - DMAIC");
					} else if (qcPdca == selectedBizPage) {
						ProcessCanvasRules.applyQcPdca(hostModelId, processId);
						process.setMethodology("QCC-7-QC Tools Canvas - PDCA");
					}
				}
			}
			
			boolean success = false;
			// If chooseExportSettings returns null, nothing is exported, success stays false and
			// the dialog remains open.
			ExportSettings exportSettings = EaDiagramFacade.chooseExportSettings(this, process);
			if(exportSettings != null){
				// run export task
				File dataFile = ExportFileCreator.createExportFile(this, process, exportSettings, new DefaultExportFileProvider());
				// The temporary data file from ExportFileCreator is deleted after the copy
				// attempt, whether the copy succeeded or not.
				if(dataFile != null){
					success = FileCopier.copy(dataFile, file);

					// remove temporary data file
					dataFile.delete();
				}
			}

			// Only a successful copy closes the dialog with result 0. On failure the dialog stays
			// open for another attempt.
			if(success){
				this.setResult(0);
				this.closeDialog();
			}
		}
	}

	final void cancelDialog(){
		// Result 2 marks a cancel, and show treats any result other than 0 as no export.
		this.setResult(2);
		this.closeDialog();
	}
	
	private void populateProcesses(){
		// The placeholder is added first, so it is the initial selection and Export starts
		// disabled until a real process is chosen.
		this.processCombo.removeAllItems();
		// add default unspecified entry
		this.processCombo.addItem(new ProcessComboItem(Messages.get("<Unspecified>"), null, null));

		ArrayList<Diagram> allProcesses = EaDiagramFacade.queryProcesses(context.getModelRepository()
			, new ProcessFilter(), new ElementFilter(), new ElementFilter());
		// A null query result is tolerated and leaves only the placeholder entry in the combo.
		if(allProcesses != null){
			for (Diagram process : allProcesses) {
				int type = process.getProcessType();
				String variant = process.getVariant();
				// A process is listed when any one of these checks accepts its type and variant.
				// All other processes are skipped.
				if(Diagram.isSimpleType(type) || Diagram.isLegacyKind(type)
					|| Diagram.isStandardType(type, variant, false)
					|| Diagram.isLegacyType(type, variant)
					|| Diagram.isJitType(type, variant)
					|| Diagram.isBprType(type, variant)
				){
					this.processCombo.addItem(new ProcessComboItem(process.getName(), null, process));
				}
			}
		}

		this.refreshControls();
	}

	/**
	 * Returns true only when the dialog ended with result 0, which doExport sets after a
	 * successful copy.
	 */
	public static boolean show(Component parentComponent, AppContext context){
		DialogHost host = DialogHost.create(parentComponent, true, 4);
		host.setDialog(new ProcessExportDialog(context));
		return host.getResult() == 0;
	}
}
