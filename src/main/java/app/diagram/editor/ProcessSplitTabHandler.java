/*
 * Adapts the owner DiagramEditorPanel to the SideTab base class, and most overrides pass straight
 * to a matching owner method. The observed model is the application's model, and listeners are
 * added to and removed from it through ObservableModel. The only tab created is a Deliverable tab
 * around the given component. Activating a tab refreshes it when it is a RefreshableView, a layout
 * refresh revalidates the split pane and every ancestor, and removing the owner's diagram view
 * clears the owner's reference to it.
 */
package app.diagram.editor;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import app.architecture.IconRegistry;
import app.core.Application;
import app.i18n.Messages;
import app.observable.ObservableModel;
import app.view.SideTab;
import app.view.SideTabHost;
import app.view.TabDescriptor;
import app.view.TabInfo;
import app.widget.RefreshableView;

class ProcessSplitTabHandler extends SideTab {
    final DiagramEditorPanel owner;

    ProcessSplitTabHandler(DiagramEditorPanel owner, SideTabHost ui) {
        super(ui);
        this.owner = owner;
    }

    @Override
    protected Object getObservedModel(Application application) {
        return application.getModel();
    }

    /**
     * The parameter named owner hides the field, so here it is the observed model, not the panel.
     * It must be an ObservableModel or the cast fails.
     */
    @Override
    protected void addModelListener(Object owner, PropertyChangeListener listener) {
        ((ObservableModel) owner).addListener(listener);
    }

    /**
     * Same cast as for adding, so the object passed must be an ObservableModel.
     */
    @Override
    protected void removeModelListener(Object owner, PropertyChangeListener listener) {
        ((ObservableModel) owner).removeListener(listener);
    }

    @Override
    protected String getDescriptionKey() {
        return owner.getDescriptionKey();
    }

    @Override
    protected void setTracking(boolean visible) {
        owner.setCanvasActive(visible);
    }

    @Override
    protected boolean isEligible(Object visible) {
        return owner.isRepresentable(visible);
    }

    @Override
    protected String getViewName() {
        return owner.getViewName();
    }

    @Override
    public byte getStyleType() {
        return owner.getStyleType();
    }

    @Override
    protected byte getLayoutType() {
        return owner.getLayoutType();
    }

    @Override
    protected byte getRouteType() {
        return owner.getRouteType();
    }

    @Override
    protected void setStyle(Object item, byte style) {
        owner.setStyle(item, style);
    }

    @Override
    protected byte getStyleOf(Object item) {
        return owner.getStyle(item);
    }

    @Override
    protected String getTargetName() {
        return owner.getTargetName();
    }

    /**
     * The tab index is stored as the owner's version of the item, so setIndex and getIndexOf pair
     * up through setVersion and getVersion.
     */
    @Override
    protected void setIndex(Object item, int index) {
        owner.setVersion(item, index);
    }

    @Override
    protected int getIndexOf(Object item) {
        return owner.getVersion(item);
    }

    /**
     * Does nothing, so the split pane gets no further configuration from this class.
     */
    @Override
    protected void configureSplitPane(Component aView, JSplitPane splitPane) {
    }

    @Override
    protected TabDescriptor[] createTabs(Component diagram, JTabbedPane tabs) {
        TabInfo view = new TabInfo();
        view.setTitle(Messages.get("Deliverable"));
        view.setIcon(IconRegistry.getIcon(42));
        view.setContent(diagram);
        // Returns a single descriptor whose content is the component passed in.
        return new TabDescriptor[]{view};
    }

    @Override
    protected Component createPreview() {
        return owner.createPreview();
    }

    @Override
    protected void onTabActivated(Component diagram, boolean ctrlDown) {
        if ((diagram instanceof RefreshableView)) {
            ((RefreshableView) diagram).refresh();
        }
    }

    @Override
    public void refreshLayout() {
        super.refreshLayout();
        Component component = owner.getSplitPane();
        // With no split pane yet there is nothing to revalidate.
        if (component == null) return;
        // Walks from the split pane up through each parent to the top, revalidating every
        // container so the size change reaches all enclosing layouts.
        for (Component cur = component; cur != null; cur = cur.getParent()) {
            cur.revalidate();
        }
    }

    @Override
    protected void onComponentRemoved(Component aView) {
        // The comparison is by identity, so only the exact instance the owner holds is cleared,
        // and the owner stops pointing at a removed component.
        if (owner.diagramView == aView) {
            owner.diagramView = null;
        }
    }
}
