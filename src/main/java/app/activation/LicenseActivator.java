/*
 * Answers every activation request with failure, and logs the licence type unless the activator
 * was built silent.
 */
package app.activation;

import app.license.LicenseType;
import app.model.ModelRepository;
import app.support.ErrorLogger;

/**
 * Activates a licence for a feature. No activation service can be reached from here, so
 * activation always fails and the feature stays unlicensed.
 */
public class LicenseActivator {

    private final boolean silent;

    /**
     * Creates the activator; a silent one does not log its failure.
     */
    public LicenseActivator(boolean silent) {
        this.silent = silent;
    }

    /**
     * Tries to activate the feature for the project; answers whether it was activated.
     */
    public boolean activate(LicenseType type, ModelRepository project) {
        // A silent activator skips the log, but the result is false either way, so callers must
        // carry on without the licence.
        if (!this.silent) {
            ErrorLogger.log("A licence for " + type + " is required; none can be activated.");
        }
        return false;
    }
}
