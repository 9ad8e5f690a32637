/*
 * Collects diagram ids in a static, insertion-ordered set. markChanged is synchronized so several
 * threads can add to it, and each id is kept only once.
 */
package app.teamwork;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ids of the diagrams changed on the server since the project was last committed.
 */
public final class ChangeTracker {
    private static final Set<String> changed = new LinkedHashSet<>();

    private ChangeTracker() {
    }

    public static synchronized void markChanged(String diagramId) {
        changed.add(diagramId);
    }
}
