/*
 * Every licence string, null included, is rejected, because isValid never inspects its argument.
 */
package app.etl;

/**
 * Checks a process licence. The licence format belongs to the licence server, which this
 * project does not have: no licence passes, so every process stays under the unlicensed rules.
 */
public final class LicenseChecker {
    private LicenseChecker() {
    }

    public static boolean isValid(String license) {
        return false;
    }
}
