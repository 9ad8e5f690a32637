/*
 * Builds DiagramCreationSettings from the arguments and hands them to the project's renderer,
 * which creates the diagram.
 */
package app.importer;

import app.etl.DiagramCreationSettings;
import app.etl.DiagramRenderer;
import app.etl.DiagramView;
import app.project.Project;
import app.template.TemplateSettings;

/**
 * Creates a diagram of a licensed type (form, tabular) in a project, through the project's
 * diagram renderer.
 */
public final class DiagramImporter {
    private DiagramImporter() {
    }

    /**
     * Creates the diagram named namePrefix of the type and returns it, or null when the project
     * has no renderer.
     */
    public static DiagramView create(Project project, String diagramType, Object parent, TemplateSettings template,
            String namePrefix, boolean open, boolean select, boolean remember, String describedBy,
            boolean autoLayout, Object options, Object callback) {
        DiagramRenderer renderer = project.getDiagramRenderer();
        if (renderer == null) {
            return null;
        }
        DiagramCreationSettings settings = new DiagramCreationSettings();
        settings.type = diagramType;
        // The prefix is passed unchanged as the name.
        settings.name = namePrefix;
        settings.open = open;
        settings.select = select;
        settings.remember = remember;
        settings.describedBy = describedBy;
        DiagramView view = renderer.createDiagram(settings);
        // The renderer may return null, which is passed on to the caller; auto layout is set only
        // on a view that came back.
        if (view != null) {
            view.setAutoLayout(autoLayout);
        }
        return view;
    }
}
