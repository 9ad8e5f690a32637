/*
 * Passes a deliverable's file on only when it exists on disk; a null or missing file gives null.
 */
package app.process;

import java.io.File;

/**
 * Resolves what a deliverable stands for when a process extension asks for it.
 */
public final class DeliverableSupport {
    private DeliverableSupport() {
    }

    /**
     * Returns the deliverable's file when it exists on disk, else null.
     */
    public static Object resolve(File content) {
        if (content != null && content.exists()) {
            return content;
        }
        return null;
    }
}
