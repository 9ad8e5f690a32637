/*
 * Answers licence questions for a project from LicenseInfo and keeps one static list of listeners.
 * forModel returns a new provider that ignores the project. hasLicense ignores the type and the
 * framework and only tests whether the licence type is nonzero, and getSeats gives 1 or 0 from it.
 */
package app.license;

import app.model.ModelRepository;
import app.repository.ProcessType;

/**
 * Answers which licensed features a project may use, from the installed licence. No licence is
 * installed here, so none is granted.
 */
public final class LicenseProvider {

    private LicenseProvider() {
    }

    /**
     * The provider for the project.
     */
    public static LicenseProvider forModel(ModelRepository project) {
        return new LicenseProvider();
    }

    /**
     * Whether the installed licence covers the feature for the framework.
     */
    public boolean hasLicense(LicenseType type, ProcessType framework) {
        return LicenseInfo.getInstance().getLicenseType() != 0;
    }

    /**
     * The seats the installed licence holds for the feature; none without a licence.
     */
    public int getSeats(LicenseType type) {
        return this.hasLicense(type, null) ? 1 : 0;
    }

    /**
     * Registers a listener told when the licence of the feature is switched on or off for the
     * project.
     */
    public void addListener(LicenseType type, app.collab.JitListener listener) {
        // The list is shared by every provider and every feature type, so access locks the list
        // itself; the type is not recorded.
        synchronized (LISTENERS) {
            LISTENERS.add(listener);
        }
    }

    /**
     * Removes a listener added with addListener.
     */
    public void removeListener(LicenseType type, app.collab.JitListener listener) {
        // Removes only the first equal entry, so a listener added twice stays registered once.
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    private static final java.util.List<app.collab.JitListener> LISTENERS = new java.util.ArrayList<>();
}
