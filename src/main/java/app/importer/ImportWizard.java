/*
 * Lets the user pick a .zip archive in a file chooser that opens in the project directory. It then
 * copies the chosen file into a fresh temporary directory under its own name and records the copy
 * in an ImportResult. Call run first; getResult holds the copy only after a run that returned
 * true.
 */
package app.importer;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.model.ModelRepository;
import app.support.ErrorLogger;

/**
 * Asks for the process archive (.zip) to import, and copies it to a temporary file of the same
 * name, so the import may delete it when done.
 */
public class ImportWizard {
    private final String title;
    private final ImportOptions options;
    private ImportResult result;

    public ImportWizard(String title, ImportOptions options) {
        this.title = title;
        this.options = options;
    }

    /** Shows the file chooser; false when the user cancels or the archive cannot be copied. */
    public boolean run(ModelRepository project) {
        // With no display a chooser cannot be shown, so the run ends as if it were cancelled.
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        JFileChooser chooser = new JFileChooser(project.getProjectDirectory());
        chooser.setDialogTitle(this.title);
        chooser.setFileFilter(new FileNameExtensionFilter("Process archive (*.zip)", "zip"));
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        File source = chooser.getSelectedFile();
        try {
            // A new directory for each run keeps the copy's name equal to the chosen file's name,
            // without clashing with copies from earlier imports; both the copy and its directory
            // are marked for removal when the JVM exits.
            File copy = new File(Files.createTempDirectory("process-import").toFile(), source.getName());
            Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            copy.deleteOnExit();
            copy.getParentFile().deleteOnExit();
            this.result = new ImportResult(true, copy);
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * Null until a run succeeds; a cancelled or failed run leaves any earlier result in place.
     */
    public ImportResult getResult() {
        return this.result;
    }
}
