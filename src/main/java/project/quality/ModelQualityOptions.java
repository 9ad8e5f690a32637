/*
 * Holds the options section for the model-quality background check, whose flag lives in the
 * repository passed to the constructor rather than in this object. Quality settings are read from
 * the Application singleton on each call. The flag can be copied from another section of the same
 * type or loaded from an options document, and both paths go through the same setter.
 */
package project.quality;

import app.core.Application;
import v.config.OptionValue;
import v.config.OptionsDocument;
import v.keys.OptionKey;
import v.model.ConfigureResponse;
import app.model.ModelRepository;
import v.model.SetupResponse;
import v.quality.QualitySettings;

public class ModelQualityOptions extends BaseOptions implements OptionsSection {

  protected ModelQualityOptions(ModelRepository modelRepository) {
    super(modelRepository);
  }

  @Override
  public String getOptionsPrefix() {
      // Key prefix under which this section's options are grouped.
      return "ProjectModelQualityOptions_";
  }

  @Override
  public QualitySettings getQualitySettings() {
      return Application.getInstance().getModelQualitySettings();
  }

  @Override
  public void initOptions() {
      Application.getInstance().getModelQualitySettings();
  }

  @Override
  public void onConfigure(OptionKey key, ConfigureResponse response) {}

  @Override
  public void onConfigureSetup(OptionKey key, SetupResponse response) {}

  @Override
  protected String formatValue(final String key, final Object value) {
    return null;
  }

  @Override
  public void setModelQualityBackgroundCheck(boolean enabled) {
    // The flag is written straight to the repository, so every section sharing that repository
    // sees the change.
    getRepository().setModelQualityBackgroundCheck(enabled);
  }
 
  @Override
  public boolean isModelQualityBackgroundCheck() {
    return getRepository().isModelQualityBackgroundCheck();
  }
  
  @Override
  public OptionsModel resolveState(SettingsProvider settingsProvider) {
    // Picks this section's own state out of the provider.
    return settingsProvider.getModelQualityOptions();
  }

  @Override
  public void copyFrom(OptionsModel other) {
    // other must be a ModelQualityOptions, or the cast throws ClassCastException.
    ModelQualityOptions o = (ModelQualityOptions)other;
    setModelQualityBackgroundCheck(o.isModelQualityBackgroundCheck());
  }

  @Override
  public void loadFrom(OptionsDocument opts) {
    OptionValue option;
    option = findOption(opts, "modelQualityBackgroundCheck");
    // A missing option leaves the current flag unchanged instead of resetting it.
    if (option != null)
      setModelQualityBackgroundCheck(toBoolean(option));
  }
}
