/*
 * A process is locked if either test holds. The model property "locked" is read first as a
 * boolean, and LicenseGuard is consulted about the id only when that property is false.
 */
package app.architecture;

import app.datatable.DiagramElement;

/**
 * Whether a process is locked against authoring: marked "locked", or its id locked in LicenseGuard.
 */
public final class ProcessLock {
    private ProcessLock() {
    }

    public static boolean isLocked(DiagramElement process) {
        return process.getModelPropertyAsBoolean("locked") || LicenseGuard.isLockedId(process.getId());
    }
}
