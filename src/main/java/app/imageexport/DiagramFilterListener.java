/*
 * Reacts to property changes whose new value is a file filter. It switches the options panel to
 * that filter's card and, for PDF, fills an empty title from the diagram's display name.
 */
package app.imageexport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.filechooser.FileFilter;

import app.etl.Diagram;

/**
 * Shows the export options of the format filter chosen in the export file chooser; a PDF title
 * starts as the diagram's name.
 */
public class DiagramFilterListener implements PropertyChangeListener {
    private final ExportChoices choices;
    private final Diagram diagram;

    public DiagramFilterListener(ExportChoices choices, Diagram diagram) {
        this.choices = choices;
        this.diagram = diagram;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getNewValue() instanceof FileFilter) {
            choices.selectFilter((FileFilter) evt.getNewValue());
            // The empty-title check keeps a title the user already typed when they switch back to
            // PDF.
            if (evt.getNewValue() instanceof PdfFileFilter && choices.getTitle().length() == 0) {
                choices.setTitle(diagram.getDisplayName());
            }
        }
    }
}
