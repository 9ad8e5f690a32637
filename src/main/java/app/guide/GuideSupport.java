/*
 * A stateless check in which only the presence of the owner's main frame decides availability, so
 * the owner must not be null.
 */
package app.guide;

import app.bridge.AppContext;

/**
 * Whether the process guide can be shown: it needs the main window.
 */
public final class GuideSupport {

    private GuideSupport() {
    }

    public static boolean isAvailable(AppContext owner) {
        return owner.getMainFrame() != null;
    }
}
