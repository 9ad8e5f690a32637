/*
 * Implements SideTabHost for the owner panel, passing the split pane, content holder, canvas,
 * project, diagram, refresh and loaded queries to it. layoutSideTabs runs two layout passes under
 * a resizing flag that blocks re-entrant calls. Each pass runs prepare, apply and complete stages
 * over all tabs, revalidating the owner after each stage. An exception in a tab is logged and
 * clears the flag, so the remaining tab steps of both passes skip their work.
 */
package app.diagram.editor;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JSplitPane;

import app.etl.Diagram;
import app.model.ModelRepository;
import app.support.ErrorLogger;
import app.view.SideTab;
import app.view.SideTabHost;

class SplitPaneHost implements SideTabHost {
    /**
     * True only while layoutSideTabs runs its passes; it blocks nested calls and is cleared early
     * when a tab fails.
     */
    private boolean resizing;
    final DiagramEditorPanel owner;

    SplitPaneHost(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public SideTab[] getSideTabs() {
        return owner.getSideTabs();
    }

    @Override
    public void setSplitPane(JSplitPane splitPane) {
        owner.setSplitPane(splitPane);
    }

    @Override
    public JSplitPane getSplitPane() {
        return owner.getSplitPane();
    }

    @Override
    public Container getContentHolder() {
        return owner.getContentHolder();
    }

    @Override
    public Component getCanvasComponent() {
        return owner.getCanvasComponent();
    }

    @Override
    public ModelRepository getProject() {
        return owner.project;
    }

    @Override
    public Diagram getDiagram() {
        return (Diagram) owner.diagram;
    }

    private void setResizing(boolean flag) {
        resizing = flag;
    }

    private boolean isResizing() {
        return resizing;
    }

    @Override
    public void layoutSideTabs() {
        // A call made while a layout is running returns at once, so passes never nest.
        if (isResizing()) {
            return;
        }
        try {
            setResizing(true);
            runLayoutPass();
            // The second pass repeats all stages on top of the first; if the first pass cleared
            // the flag through an error, its tab steps are skipped.
            runLayoutPass();
        } finally {
            // The flag may already be false after an error, so it is only cleared when still set.
            if (isResizing()) {
                setResizing(false);
            }
        }
        // Runs after both passes, including when a tab failed, because tab exceptions are caught
        // inside the passes.
        DiagramEditorPanel.revalidateLayoutOf(owner);
    }

    private void runLayoutPass() {
        SideTab[] sideTabs = owner.sideTabs;
        // With no side tabs the pass does nothing, not even a revalidation.
        if (sideTabs == null) return;
        for (SideTab tab : sideTabs) {
            try {
                if (isResizing()) {
                    tab.prepareLayout();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                setResizing(false);
            }
        }
        DiagramEditorPanel.revalidateLayoutOf(owner);
        for (SideTab tab : sideTabs) {
            try {
                if (isResizing()) {
                    tab.applyLayout();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                setResizing(false);
            }
        }
        DiagramEditorPanel.revalidateLayoutOf(owner);
        for (SideTab tab : sideTabs) {
            try {
                if (isResizing()) {
                    // Each tab's own style type is applied again before its layout is completed.
                    tab.applyStyleType(tab.getStyleType());
                    tab.completeLayout();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                setResizing(false);
            }
        }
        DiagramEditorPanel.revalidateLayoutOf(owner);
    }

    @Override
    public boolean needsRefresh() {
        return owner.needsRefresh;
    }

    @Override
    public boolean isLoaded() {
        return owner.isLoaded();
    }
}
