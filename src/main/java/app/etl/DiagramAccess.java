/*
 * Checked on every call: any process type but 4 passes, and type 4 passes only while the
 * LicenseState singleton reports a licence.
 */
package app.etl;

import app.architecture.LicenseState;

/**
 * Whether the diagrams of a kind may be used: the kind of process maps that need a licence (type
 * 4, the work item composer) only with one.
 */
public final class DiagramAccess {
    private DiagramAccess() {
    }

    public static boolean allows(DiagramKey key) {
        return key.getProcessType() != 4 || LicenseState.getInstance().isLicensed();
    }
}
