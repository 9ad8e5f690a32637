/*
 * Declares the two file writes ExportFileCreator asks for. Both take a parent component, the
 * process and the ExportSettings the export runs with, and both answer a File.
 */
package app.architecture;

import java.awt.Component;
import java.io.File;

import app.datatable.Diagram;

/**
 * Writes the data file of a process for ExportFileCreator: the process file, or the package file
 * of the canvas the process is drawn on (null when it has none).
 */
public interface ExportFileProvider
{
    File exportProcessFile(Component parentComponent, Diagram process, ExportSettings exportSettings);

    File exportFileForPackage(Component parentComponent, Diagram process, ExportSettings exportSettings);
}
