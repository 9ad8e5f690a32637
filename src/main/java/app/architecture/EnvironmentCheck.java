/*
 * isDisabled has a fixed answer, true, so the process designer is always treated as disabled.
 */
package app.architecture;

/**
 * Whether this installation's environment disables the process designer. No process designer
 * environment is installed here, so it is disabled.
 */
final class EnvironmentCheck {

	private EnvironmentCheck() {
	}

	static boolean isDisabled() {
		return true;
	}
}
