/*
 * Declares one embedded page's whole life. It is loaded through openMapEditor or open, reports
 * progress through isReady, the busy count and the per-frame loading marks, and is shown and torn
 * down through setActive, detach, clearPage and dispose. A process view, its handler and a map
 * observer are reachable from the frame.
 */
package app.diagram.editor;

import java.awt.Component;

import app.etl.MapReference;
import app.model.ModelRepository;

/**
 * A frame of the embedded browser that shows one web map editor page.
 */
public interface BrowserFrame {
    Component getComponent();

    /** Whether the page has loaded and no frame of it is still loading. */
    boolean isReady();

    boolean isBusy();

    void setBusy(boolean busy);

    void reload();

    /** Shows or hides the page as its editor tab is shown or hidden. */
    void setActive(boolean active);

    void setProcess(EditableProcessView process);

    EditableProcessView getProcess();

    ProcessViewHandler getObserver();

    void setProcessModel(ProcessViewHandler processModel);

    MapObserver getMapHandler();

    /** Opens the map of the project in the page; false when it cannot be opened. */
    boolean openMapEditor(ModelRepository project, MapReference target, String title, String type, AuthInfo info);

    boolean open(String serverUrl, String sessionKey, int projectId, MapReference target, String galleryKey, String browserType, AuthInfo info);

    boolean hasLoadingFrames();

    /**
     * Reports a frame's loading state by its id and url; isReady holds only when no frame is still
     * loading.
     */
    void setFrameLoading(boolean loading, long frameId, String url);

    /** Marks the page busy while a snapshot or script runs; each push needs one pop. */
    void pushBusy();

    /**
     * Must follow an earlier pushBusy; hasUnmatchedBusyPush tells whether the pops still lag the
     * pushes.
     */
    void popBusy();

    /** Whether any push is still unmatched. */
    boolean hasUnmatchedBusyPush();

    String getServerUrl();

    String getSessionKey();

    int getProjectId();

    MapReference getTarget();

    String getGalleryKey();

    ModelRepository getProject();

    /** Takes the page's component out of the panel that shows it; the frame stays usable. */
    void detach();

    /** Empties the page (about:blank). */
    void clearPage();

    /** Frees the frame; it is not used again. */
    void dispose();

    /** Whether the view's component sits in a panel. */
    default boolean isAttached() {
        // False both when there is no component yet and when the component has no parent.
        return getComponent() != null && getComponent().getParent() != null;
    }
}
