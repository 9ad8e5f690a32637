/*
 * Keeps one InteractionMode per project, made by forProject on first request, holding the active
 * editor mode and per-action enabled flags. Projects are held weakly, so a project no longer
 * referenced elsewhere drops its mode. Every method locks: the static map on the class and each
 * mode on itself.
 */
package app.interaction;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.model.ModelRepository;

/**
 * Which named actions (e.g. "createEpic") are enabled for a project; an action not yet set is
 * enabled.
 */
public class InteractionMode {
    private static final Map<ModelRepository, InteractionMode> modes = new WeakHashMap<ModelRepository, InteractionMode>();

    /** Modes: no editor active, the story map editor's two panes, the scenario editor's two panes. */
    public static final int DEFAULT = 0;
    public static final int STORY_MAP_PRIMARY = 1;
    public static final int STORY_MAP_SECONDARY = 2;
    public static final int SCENARIO_PRIMARY = 3;
    public static final int SCENARIO_SECONDARY = 4;

    /**
     * Only actions that were set appear here; a missing entry reads as enabled.
     */
    private final Map<String, Boolean> enabled = new HashMap<String, Boolean>();
    /**
     * Starts as DEFAULT; setMode stores any int without checking it against the constants.
     */
    private int mode = DEFAULT;

    public static synchronized InteractionMode forProject(ModelRepository project) {
        InteractionMode mode = modes.get(project);
        if (mode == null) {
            mode = new InteractionMode();
            modes.put(project, mode);
        }
        return mode;
    }

    public synchronized void setEnabled(String action, Boolean value) {
        enabled.put(action, value);
    }

    /** The mode of the editor that is active in the project, one of the constants above. */
    public synchronized int getMode() {
        return mode;
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized boolean isEnabled(String action) {
        Boolean value = enabled.get(action);
        // Setting an action to null brings it back to the default, enabled; only Boolean.FALSE
        // disables it.
        return value == null || value.booleanValue();
    }
}
