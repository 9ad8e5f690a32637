package app.architecture;

import java.awt.Component;
import java.util.ArrayList;

import app.datatable.DiagramElement;
import app.datatable.GlobalFlags;
import app.license.LicenseInfo;
import app.support.AuthorProcessManager;
import app.ui.Dialogs;
import app.config.FeatureFlags;

/**
 * Additional utility methods related to licensing information that may not belongs to
 * {@link LicenseGuard}.
 */
public final class LicenseState {

	private static final LicenseState INSTANCE = new LicenseState();

	public static LicenseState getInstance() {
		return INSTANCE;
	}

	private final boolean	enabled;

	private final boolean	licensed;
	
	private final boolean fullyLicensed;
	
	private Boolean licenseOverride;

	/**
	 * Matched with equals. The same element may be added twice, and remove drops only one copy.
	 */
	private ArrayList<DiagramElement> excludedModels = new ArrayList<DiagramElement>();

	private LicenseState() {
		// Computed once when the class loads, and later flag or environment changes are not seen.
		// Each level implies the one before: fully licensed implies licensed, and licensed implies
		// enabled.
		enabled = !EnvironmentCheck.isDisabled() && FeatureFlags.processDesigner && FeatureFlags.authorProcess;

		licensed = enabled && AuthorProcessManager.isAuthorProcessEnabled();
		
		fullyLicensed = licensed && AuthorProcessManager.isLunarServerFound();
	}
	
	public void initOverride(LicenseCheck licenseCheck) {
		// The first call fixes the override, and later calls keep it. The check is consulted only
		// for license type 2 with process designer on.
		if (licenseOverride == null) {
			if (!FeatureFlags.processDesigner) {
				licenseOverride = Boolean.FALSE;
			} else {
				int licType = LicenseInfo.getInstance().getLicenseType();
				if (licType == 2) {
					licenseOverride = licenseCheck.isAllowed() ? Boolean.TRUE : Boolean.FALSE;
				} else {
					licenseOverride = Boolean.FALSE;
				}
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isLicensed() {
		return licensed;
	}
	
	public boolean isFullyLicensed() {
		return fullyLicensed;
	}
	
	public boolean getLicenseOverride() {
		// Unboxes the override, so initOverride must have run first.
		return licenseOverride;
	}

	public boolean isFullLicense() {
		// Independent of the cached fields; GlobalFlags is asked on every call.
		if (GlobalFlags.isAllGranted()) {
			return true;
		}
		return GlobalFlags.hasLicense(false, true, true, true);
	}

	public void addExcluded(DiagramElement element) {
		excludedModels.add(element);
	}

	public void removeExcluded(DiagramElement element) {
		excludedModels.remove(element);
	}

	/**
	 * Checks whether the model may be edited: it has to pass {@link LicenseGuard#isReadOnly(DiagramElement)},
	 * must not be excluded, and editing must not be suspended globally.
	 */
	public boolean isEditableModel(DiagramElement model) {
		// isReadOnly is true when licensed or when the diagram is editable, which is the condition
		// this check requires.
		return LicenseGuard.isReadOnly(model) && !excludedModels.contains(model) && !GlobalFlags.isSuspended();
	}

	/**
	 * Asks the user to confirm access for the development team. Only possible when fully licensed.
	 */
	public boolean askDevTeamAccess(Component parentUI, String message) {
		if (isFullyLicensed()) {
			return Dialogs.confirm(parentUI, message, "Development Team",
					0)  == 0;
		}
		return false;
	}

	/**
	 * Keeps the activity out of the read-only check while a command deletes it; unlockActivity
	 * takes it back.
	 */
	public void lockActivity(DiagramElement activity) {
		addExcluded(activity);
	}

	public void unlockActivity(DiagramElement activity) {
		removeExcluded(activity);
	}
}
