/*
 * Diagram that backs the story map panel. Its renderer comes from the panel's project type
 * registry, and its diagram type and type name come from the application's diagram info.
 */
package userstory.map;

import app.core.Application;
import app.etl.Diagram;
import app.etl.DiagramRenderer;

class StoryMapModel extends Diagram {
    final UserStoryMapPanel owner;

    StoryMapModel(UserStoryMapPanel owner, String text, String[] rules, boolean par) {
        super(text, rules, par);
        this.owner = owner;
    }

    @Override
    public DiagramRenderer getDiagramRenderer() {
        // The renderer is looked up on every call, so it follows the panel's current project.
        return this.owner.getProject().getTypeRegistry();
    }

    @Override
    public boolean isVirtual() {
        return true;
    }

    @Override
    public String[] getDiagramTypes() {
        // The diagram reports exactly one type, a fresh array on every call.
        return new String[]{Application.getInstance().getDiagramInfo().getDiagramType()};
    }

    @Override
    public String getDiagramTypeName() {
        return Application.getInstance().getDiagramInfo().getDiagramTypeName();
    }
}
