/*
 * Turns a diagram into a lock state by asking LicenseGuard whether it is locked through an
 * ancestor. A null diagram gives null, which LockChecker reads as unlocked.
 */
package app.etl;

import app.architecture.LicenseGuard;

/**
 * Works out the lock state of a process diagram: locked when it or an element it belongs to is.
 */
public final class LockStateResolver {

    private LockStateResolver() {
    }

    /** The diagram's lock state; null when there is no diagram. */
    public static Boolean resolve(app.datatable.Diagram diagram) {
        return diagram == null ? null : Boolean.valueOf(LicenseGuard.isLockedByAncestor(diagram));
    }
}
