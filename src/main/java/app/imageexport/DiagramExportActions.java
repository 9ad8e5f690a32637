/*
 * Runs the image export commands. exportDiagram takes the diagram of the open canvas and hands it
 * to DiagramImageExporter, either with the remembered settings or through the interactive path.
 * exportAllToPdf gathers every diagram element of the project, asks for a file, and runs one
 * ExportJob over all of them under a progress dialog. Only when the job reports success is the
 * file remembered and opened. Each export builds a new DiagramRenderer for the project.
 */
package app.imageexport;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import app.config.AppDirectories;
import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.etl.DiagramRenderer;
import app.files.FileDialogs;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.progress.ExportDialogs;
import app.ui.Dialogs;
import v.canvas.DiagramCanvas;

/**
 * The menu's image exports: the front diagram, as the user chooses or with the last settings, and
 * all diagrams of the project into one PDF.
 */
public final class DiagramExportActions {

    private DiagramExportActions() {
    }

    /** Exports the diagram of the canvas; lastSettings proposes the format and folder used last. */
    public static void exportDiagram(Component parent, ModelRepository project, DiagramCanvas canvas, boolean lastSettings) {
        // With no open canvas there is no diagram, so the user is told and nothing is exported.
        if (canvas == null) {
            Dialogs.showMessage(parent, Messages.get("Open a diagram first."));
            return;
        }
        // The canvas's diagram is cast to the Diagram type the exporter and renderer take.
        Diagram diagram = (Diagram) canvas.getDiagram();
        if (lastSettings) {
            DiagramImageExporter.exportWithLastSettings(parent, new DiagramRenderer(project), diagram);
        } else {
            DiagramImageExporter.exportInteractively(parent, new DiagramRenderer(project), diagram, null);
        }
    }

    /** Exports every diagram of the project into one PDF, a page for each. */
    public static void exportAllToPdf(Component parent, ModelRepository project) {
        List<Diagram> diagrams = new ArrayList<Diagram>();
        // Diagrams keep the order getAllElements returns, and that order is handed to the job.
        for (DiagramElement element : project.getAllElements()) {
            if (ModelRepository.isDiagram(element)) {
                diagrams.add((Diagram) element);
            }
        }
        // A project without diagrams is reported before any file dialog opens.
        if (diagrams.isEmpty()) {
            Dialogs.showMessage(parent, Messages.get("The project has no diagram."));
            return;
        }
        // Proposes the project's name with ".pdf" in the export folder; a project named Shop
        // suggests Shop.pdf there. Only files can be picked, under the PDF filter.
        File file = FileDialogs.chooseFile(parent, new File(AppDirectories.getInstance().getExportDirectory(), project.getName() + ".pdf").getPath(),
                JFileChooser.FILES_ONLY, new FileFilter[] { new PdfFileFilter() });
        // A null file ends the export with nothing written.
        if (file == null) {
            return;
        }
        // Only the lowercased file name, not its folder, decides whether the extension constant is
        // appended.
        String path = file.getName().toLowerCase().endsWith(DiagramImageExporter.PDF_EXTENSION) ? file.getPath() : file.getPath() + DiagramImageExporter.PDF_EXTENSION;
        ExportJob job = new ExportJob(parent, DiagramImageExporter.PDF_PAGE_FORMAT_NAME, DiagramImageExporter.MODE_DIRECT_EXPORT,
                new DiagramRenderer(project), diagrams.toArray(new Diagram[diagrams.size()]), null, path, false, true, true,
                new PdfExportOptions(project.getName(), null, false, (byte) 0, 96, new Insets(18, 18, 18, 18)), null, false);
        ExportDialogs.runWithProgress(parent, job);
        // The success flag is read right after runWithProgress returns.
        if (job.isSucceeded()) {
            // Remembered only on success, so a failed export leaves the previously remembered
            // export file as it was.
            AppDirectories.getInstance().rememberExportFile(new File(path));
            DiagramImageExporter.openExportedFile(parent, project.getName(), path);
        }
    }
}
