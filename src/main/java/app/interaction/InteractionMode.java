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

    private final Map<String, Boolean> enabled = new HashMap<String, Boolean>();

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

    public synchronized boolean isEnabled(String action) {
        Boolean value = enabled.get(action);
        return value == null || value.booleanValue();
    }
}
