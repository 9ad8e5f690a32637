/*
 * Reads the "license" string property of a process model.
 */
package app.etl;

import app.datatable.ProcessModel;

/**
 * The licence a process carries ("license"), as imported with it.
 */
public final class ProcessLicenses {
    private ProcessLicenses() {
    }

    public static String licenseOf(ProcessModel process) {
        // A null process throws, since the property is read from it directly.
        return process.getModelPropertyAsString("license");
    }
}
