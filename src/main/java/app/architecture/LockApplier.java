/*
 * Visitor that writes one fixed lock flag onto each element passed to applyLock through
 * LicenseGuard.applyLockState; diagrams and folders are accepted without change, and every method
 * returns true.
 */
package app.architecture;

import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.etl.ModelFolder;

final class LockApplier implements ModelVisitor {

    final boolean locked;

    LockApplier(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean accept(Diagram diagram) {
        return true;
    }

    @Override
    public boolean accept(ModelFolder folder) {
        return true;
    }

    @Override
    public boolean applyLock(DiagramElement element) {
        LicenseGuard.applyLockState(element, locked);
        return true;
    }

};
