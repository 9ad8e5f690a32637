/*
 * One shared registry of theme listeners, told in the order they were added.
 */
package app.theme;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners told when the look and feel theme changes.
 */
public final class ThemeManager {
    private static final ThemeManager instance = new ThemeManager();
    /**
     * A copy-on-write list lets a listener add or remove listeners while it is being told; the
     * running loop keeps its snapshot. A listener added twice is told twice, and remove drops one
     * entry.
     */
    private final CopyOnWriteArrayList<ThemeListener> listeners = new CopyOnWriteArrayList<>();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    public void addListener(ThemeListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(ThemeListener listener) {
        this.listeners.remove(listener);
    }

    /** Tells every listener that the theme changed. */
    public void fireThemeChanged() {
        for (ThemeListener listener : this.listeners) {
            listener.themeChanged();
        }
    }
}
