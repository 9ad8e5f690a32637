package app.diagram.editor;

import java.awt.Component;

/**
 * A frame of the embedded browser that shows one web map editor page.
 */
public interface BrowserFrame {
    Component getComponent();

    boolean isReady();

    boolean isBusy();

    void reload();

    void setActive(boolean active);

    void setProcess(EditableProcessView process);

    EditableProcessView getProcess();

    MapObserver getMapHandler();

    void beginPaint();

    void endPaint();

    void detach();

    void close();

    /** Frees the frame; it is not used again. */
    void dispose();
}
