/*
 * Manages a tabbed side area that shares a panel's content holder with the canvas through a
 * horizontal split pane. The host drives the steps in order. prepareLayout builds the preview, the
 * tabs and the model listener once. applyLayout puts the canvas and the tabs into the split pane,
 * which is stored on the host and shared by all of its side tabs. applyStyleType and
 * completeLayout then pass the style and the tracking state to the subclass, which also supplies
 * the preview, the tab contents, the observed model and how listeners are attached. dispose undoes
 * prepareLayout and takes the tabs out of the split pane, after which prepareLayout builds them
 * again.
 */
package app.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import app.core.Application;

/**
 * Tabs beside the canvas of a panel, sharing the panel's content holder with the canvas through
 * a split pane: the canvas on the left, the tabs (made from the preview by createTabs) on the
 * right. A layout runs in steps (prepareLayout, applyLayout, applyStyleType, completeLayout) that
 * the host drives over all its side tabs; the tab follows the application model while shown.
 */
public abstract class SideTab {
    private final SideTabHost host;
    private JTabbedPane tabs;
    private Component preview;
    private Object observed;
    /**
     * A single listener instance is kept so that dispose removes the same object that was added.
     * Any property change of the observed model relays out the tabs.
     */
    private final PropertyChangeListener modelListener = e -> this.refreshLayout();

    protected SideTab(SideTabHost host) {
        this.host = host;
    }

    protected abstract Object getObservedModel(Application application);

    protected abstract void addModelListener(Object owner, PropertyChangeListener listener);

    protected abstract void removeModelListener(Object owner, PropertyChangeListener listener);

    protected abstract String getDescriptionKey();

    protected abstract void setTracking(boolean visible);

    protected abstract boolean isEligible(Object item);

    protected abstract String getViewName();

    public abstract byte getStyleType();

    protected abstract byte getLayoutType();

    protected abstract byte getRouteType();

    protected abstract void setStyle(Object item, byte style);

    protected abstract byte getStyleOf(Object item);

    protected abstract String getTargetName();

    protected abstract void setIndex(Object item, int index);

    protected abstract int getIndexOf(Object item);

    protected abstract void configureSplitPane(Component view, JSplitPane splitPane);

    protected abstract TabDescriptor[] createTabs(Component view, JTabbedPane tabs);

    protected abstract Component createPreview();

    protected abstract void onTabActivated(Component view, boolean ctrlDown);

    protected abstract void onComponentRemoved(Component view);

    /** Lays the tab out: through the host, which runs the steps over all its tabs. */
    public void updateLayout(boolean force) {
        // With force false, the host lays out only while no split pane exists yet, which means
        // only on the first layout.
        if (force || this.host.getSplitPane() == null) {
            this.host.layoutSideTabs();
        }
    }

    /** First step: makes the preview and the tabs once. */
    public void prepareLayout() {
        // A non-null tabs field marks the tab as built, so later calls do nothing.
        if (this.tabs == null) {
            this.preview = this.createPreview();
            if (this.preview == null) {
                // Without a preview nothing is built and tabs stays null. applyLayout then returns
                // early, completeLayout reports the tabs as not showing, and the next
                // prepareLayout tries again.
                return;
            }
            this.tabs = new JTabbedPane(JTabbedPane.RIGHT);
            for (TabDescriptor tab : this.createTabs(this.preview, this.tabs)) {
                this.tabs.addTab(tab.getTitle(), tab.getIcon(), tab.getContent());
            }
            // Each selection change passes the newly selected content to the subclass, and ctrl is
            // always reported as not held here.
            this.tabs.addChangeListener(e -> {
                Component selected = this.tabs.getSelectedComponent();
                if (selected != null) {
                    this.onTabActivated(selected, false);
                }
            });
            // The observed model is kept so that dispose removes the listener from the same object
            // it was added to.
            this.observed = this.getObservedModel(Application.getInstance());
            this.addModelListener(this.observed, this.modelListener);
        }
    }

    /** Second step: puts the canvas and the tabs into a split pane in the content holder. */
    public void applyLayout() {
        if (this.tabs == null) {
            return;
        }
        Container holder = this.host.getContentHolder();
        JSplitPane split = this.host.getSplitPane();
        // The first side tab to lay out creates the split pane. A resize weight of 1.0 gives all
        // extra width to the canvas on the left.
        if (split == null) {
            split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            split.setResizeWeight(1.0);
            this.configureSplitPane(this.preview, split);
            this.host.setSplitPane(split);
        }
        Component canvas = this.host.getCanvasComponent();
        // The canvas moves out of the holder into the split's left side only when it is not there
        // yet or the right side is empty. This tab's tabs then take the right side.
        if (split.getLeftComponent() != canvas || split.getRightComponent() == null) {
            holder.remove(canvas);
            split.setLeftComponent(canvas);
            split.setRightComponent(this.tabs);
        }
        // The split pane is added to the holder's centre only once.
        if (split.getParent() != holder) {
            holder.add(split, BorderLayout.CENTER);
            // The tabs start at their preferred width at the right of the holder.
            if (holder.getWidth() > 0) {
                // For example, a holder 1000 wide, tabs 200 wide and a divider 5 wide give a
                // divider location of 795. The max keeps the location at 0 when the tabs are wider
                // than the holder, and a holder with width 0 keeps the split pane's own placement.
                split.setDividerLocation(Math.max(0, holder.getWidth() - this.tabs.getPreferredSize().width - split.getDividerSize()));
            }
        }
    }

    /** Third step: applies the style of the tab to its items. */
    public void applyStyleType(byte styleType) {
        // The preview may be null here if prepareLayout built nothing, and the subclass receives
        // it as it is.
        this.setStyle(this.preview, styleType);
    }

    /** Last step: the canvas is tracked while the tab shows. */
    public void completeLayout() {
        // Tracking is on only while the tabs exist and are on screen.
        this.setTracking(this.tabs != null && this.tabs.isShowing());
    }

    /** Lays the tabs out again. */
    public void refreshLayout() {
        if (this.tabs != null) {
            this.tabs.revalidate();
            this.tabs.repaint();
        }
    }

    /** Takes the tabs out, telling the subclass of the removed preview. */
    public void dispose() {
        // Each part is released only if it was made, so dispose can run twice or before
        // prepareLayout.
        if (this.observed != null) {
            this.removeModelListener(this.observed, this.modelListener);
            this.observed = null;
        }
        if (this.preview != null) {
            this.onComponentRemoved(this.preview);
            this.preview = null;
        }
        if (this.tabs != null) {
            JSplitPane split = this.host.getSplitPane();
            // The right side is cleared only if it still holds these tabs, so another side tab's
            // tabs are left in place. The canvas and the split pane stay in the holder.
            if (split != null && split.getRightComponent() == this.tabs) {
                split.setRightComponent(null);
            }
            this.tabs = null;
        }
    }
}
