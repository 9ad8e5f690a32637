/*
 * Single yes-or-no permission check, which LicenseState consults for license type 2.
 */
package app.architecture;

public interface LicenseCheck {
	public boolean isAllowed();
}
