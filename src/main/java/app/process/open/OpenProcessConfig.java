/*
 * Immutable carrier whose only content is an UpdateSettings built from the two constructor
 * arguments; an UpdateSettings can be made only inside this package.
 */
package app.process.open;

/**
 * How a process artifact is opened: the settings of the process update that follows.
 */
public class OpenProcessConfig {
	public final UpdateSettings updateSettings;

	public OpenProcessConfig(boolean flag, String label) {
		this.updateSettings = new UpdateSettings(flag, label);
	}

	/** The update's settings: whether the label is recorded, and the label. */
	public static class UpdateSettings {
		public final boolean flag;
		public final String label;

		UpdateSettings(boolean flag, String label) {
			this.flag = flag;
			this.label = label;
		}
	}
}
