/*
 * Opens a file chooser for the export target and forces a .dat extension on the result. The chosen
 * path is written both to the dialog's path field and to the shared per-model path map.
 */
package app.process.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.filechooser.FileFilter;

import app.model.ModelRepository;
import app.files.FileChooserOptions;
import app.files.FileDialogs;
import app.support.FileFilters;

class ExportFileBrowseListener implements ActionListener {
	final ProcessExportDialog dialog;
	ExportFileBrowseListener(ProcessExportDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void actionPerformed(ActionEvent e){
		ModelRepository repository = dialog.context.getModelRepository();

		String filePath;
		String initialPath = dialog.filePathField.getText();
		FileChooserOptions exportOptions = new FileChooserOptions(dialog.browseButton
			, initialPath, 0, new FileFilter[]{ FileFilters.dataFileFilter() }, 1);
		File selectedFile = FileDialogs.chooseFile(exportOptions);
		// A null result means the chooser was dismissed, so the field and the map stay unchanged.
		if(selectedFile == null){
			return;
		}

		// append .dat if necessary
		if(!selectedFile.getName().toLowerCase().endsWith(".dat")){
			// The check ignores case, so "plan.DAT" is kept while "plan" becomes "plan.dat" in the
			// same directory.
			selectedFile = new File(selectedFile.getParentFile(), selectedFile.getName() + ".dat");
		}

		filePath = selectedFile.getAbsolutePath();
		// The path is stored under the model id, so the next dialog opened for the same model
		// starts with this path.
		ProcessExportDialog.exportPaths.put(repository.getModelId(), filePath);
		dialog.filePathField.setText(filePath);
    }
}
