/*
 * Toolbar strip for the story map pane that also serves as a DiagramHost. It holds a
 * non-persistent StoryMapModel as its diagram, along with a toolbar made by the service locator's
 * factory, and it resolves the project, selection and components through the host pane. The title
 * and diagram path come from the first UserStoryMapDiagram in the project, when one exists.
 */
package userstory.map;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.etl.Diagram;
import app.etl.ElementTypeInfo;
import app.etl.Selectable;
import app.model.ModelRepository;
import app.paths.DiagramPaths;
import app.services.ServiceLocator;
import app.toolbar.DiagramToolbar;
import diagram.displayoptions.DiagramHost;

public class UserStoryMapPanel extends JPanel implements DiagramHost {
    private final UserStoryMapPane host;
    private final Diagram storyTree;
    private final DiagramToolbar toolbar;

    public UserStoryMapPanel(UserStoryMapPane host) {
        this.host = host;
        // With a null layout, doLayout alone places the toolbar.
        this.setLayout(null);
        this.storyTree = new StoryMapModel(this, (String)null, new String[0], false);
        this.storyTree.setPersistent(false);
        // The toolbar factory is given this panel as the DiagramHost.
        this.toolbar = (DiagramToolbar)ServiceLocator.getInstance().getToolbarFactory().createToolbar((Object) this);
        this.toolbar.setBorderVisible(false);
        this.add(this.toolbar);
    }

    @Override
    public Dimension getPreferredSize() {
        int height = 0;
        int width = 0;
        if (this.toolbar.isVisible()) {
            Dimension dim = this.toolbar.getPreferredSize();
            width += dim.width;
            height = Math.max(height, dim.height);
        }

        // A hidden toolbar gives 0 by 2, because the extra 2 pixels are always added; a 300 by 24
        // toolbar gives 300 by 26.
        return new Dimension(width, height + 2);
    }

    // The toolbar spans the full width and is centered vertically.
    @Override
    public void doLayout() {
        int rowWidth = 0;
        int width = this.getWidth();
        Dimension dim = this.toolbar.getPreferredSize();
        dim.width = width - rowWidth;
        int left = rowWidth;
        // For example, a panel height of 30 and a toolbar height of 24 give y = 15 - 12 = 3; a
        // toolbar taller than the panel gets a negative y.
        int rowHeight = (int)((float)this.getHeight() / 2.0F - (float)dim.height / 2.0F);
        this.toolbar.setBounds(left, rowHeight, dim.width, dim.height);
        rowWidth += dim.width;
    }

    public void refreshView() {
        this.toolbar.refresh();
    }

    public void updateView() {
        this.toolbar.update();
    }

    private Diagram findStoryMapRoot() {
        ElementTypeInfo elemType = this.getProject().getTypeRegistry().getTypeInfo("UserStoryMapDiagram");
        // Only the first element of that type is used; when the type info is missing or empty, the
        // result is null.
        return elemType != null && !elemType.isEmpty() ? (Diagram)elemType.iterator().next() : null;
    }

    public void refreshTitle() {
        // Fixed default title, used when the project has no story map diagram.
        String title = "StoryPlanner";
        Diagram m = this.findStoryMapRoot();
        if (m != null) {
            title = m.getDisplayName();
        }

        this.storyTree.setDisplayName(title);
        this.toolbar.updateTitle();
    }

    public void onReady() {
    }

    @Override
    public Selectable getSelectable() {
        return this.host.getWorkspace().getSelectable();
    }

    @Override
    public Diagram getDiagram() {
        return this.storyTree;
    }

    @Override
    public String getDiagramPath() {
        Diagram map = this.findStoryMapRoot();
        // Without a story map diagram there is no path, and null is returned.
        return map != null ? DiagramPaths.getPath(map, false) : null;
    }

    @Override
    public ModelRepository getProject() {
        return this.host.getWorkspace().getProject();
    }

    @Override
    public JComponent getHostComponent() {
        return this.host;
    }

    @Override
    public Component getOwnerComponent() {
        return this.host;
    }

    /**
     * This host shows no popup.
     */
    @Override
    public void showPopup(Point location, JComponent parent) {
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }
}
