/*
 * Format listener for the scenario editor. Each style or size it applies is first stored as the
 * new default in the shared SettingsProvider format defaults, and then the superclass applies it
 * to the components from getTargets. getTargets reads the owner's scenarioView on every call, so
 * it tracks disposal and returns null when there is no view.
 */
package userstory.map;

import project.quality.SettingsProvider;
import app.formatting.FormatListener;
import app.scenario.ScenarioComponent;

class ScenarioMenuListener extends FormatListener {
	final ScenarioEditorTab owner;

	ScenarioMenuListener(ScenarioEditorTab owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected ScenarioComponent[] getTargets() {
		// The array holds the primary component first and the secondary component second.
		return owner.scenarioView != null
				? new ScenarioComponent[] { owner.scenarioView.getPrimaryComponent(), owner.scenarioView.getSecondaryComponent() }
				: null;
	}

	@Override
	public void applyFontStyle(byte style) {
		// The default is written only when it differs from the stored value; the superclass call
		// runs in both cases.
		if (style != SettingsProvider.getInstance().getFormatDefaults().getFontStyle()) {
			SettingsProvider.getInstance().getFormatDefaults().setFontStyle(style);
		}

		super.applyFontStyle(style);
	}

	@Override
	public void applyTextStyle(byte style) {
		if (style != SettingsProvider.getInstance().getFormatDefaults().getTextStyle()) {
			SettingsProvider.getInstance().getFormatDefaults().setTextStyle(style);
		}

		super.applyTextStyle(style);
	}

	@Override
	public void applyCloudStyle(byte cloud) {
		if (cloud != SettingsProvider.getInstance().getFormatDefaults().getCloudStyle()) {
			SettingsProvider.getInstance().getFormatDefaults().setCloudStyle(cloud);
		}

		super.applyCloudStyle(cloud);
	}

	@Override
	public void applyCloudBorderStyle(byte cloud) {
		if (cloud != SettingsProvider.getInstance().getFormatDefaults().getCloudBorderStyle()) {
			SettingsProvider.getInstance().getFormatDefaults().setCloudBorderStyle(cloud);
		}

		super.applyCloudBorderStyle(cloud);
	}

	@Override
	public void applyShapeStyle(byte shape) {
		if (shape != SettingsProvider.getInstance().getFormatDefaults().getShapeStyle()) {
			SettingsProvider.getInstance().getFormatDefaults().setShapeStyle(shape);
		}

		super.applyShapeStyle(shape);
	}

	@Override
	public void applyLineStyle(byte style) {
		if (style != SettingsProvider.getInstance().getFormatDefaults().getLineStyle()) {
			SettingsProvider.getInstance().getFormatDefaults().setLineStyle(style);
		}

		super.applyLineStyle(style);
	}

	@Override
	public void applyFontSize(int size) {
		// Sizes follow the same rule: applying 14 while the stored default is 12 makes 14 the
		// stored default before the superclass applies it.
		if (size != SettingsProvider.getInstance().getFormatDefaults().getFontSize()) {
			SettingsProvider.getInstance().getFormatDefaults().setFontSize(size);
		}

		super.applyFontSize(size);
	}
}
