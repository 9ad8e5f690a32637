/*
 * Describes the panel that a SideTab lays itself out in: its canvas, the holder the canvas sits
 * in, and the split pane slot that the side tabs create and share. It also exposes the panel's
 * project, its diagram and its load and refresh state.
 */
package app.view;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JSplitPane;

import app.etl.Diagram;
import app.model.ModelRepository;

/**
 * The panel side tabs are laid out in: its canvas, the holder the canvas sits in, and the split
 * pane that shares the holder between the canvas and the tabs.
 */
public interface SideTabHost {
    SideTab[] getSideTabs();

    void setSplitPane(JSplitPane splitPane);

    JSplitPane getSplitPane();

    Container getContentHolder();

    Component getCanvasComponent();

    ModelRepository getProject();

    Diagram getDiagram();

    /** Lays every side tab out again. */
    void layoutSideTabs();

    boolean needsRefresh();

    boolean isLoaded();
}
