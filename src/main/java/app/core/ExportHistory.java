/*
 * Keeps the exported paths, each once, ordered from least to most recently added.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths exported to, oldest first.
 */
public class ExportHistory {

    private final List<String> paths = new ArrayList<String>();

    public void add(String path) {
        // Dropping an earlier equal entry first moves a reused path to the end: adding a, b, a
        // leaves b, a.
        paths.remove(path);
        paths.add(path);
    }

    public String[] getPaths() {
        return paths.toArray(new String[paths.size()]);
    }
}
