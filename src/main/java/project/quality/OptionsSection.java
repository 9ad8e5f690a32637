/*
 * Contract of the model-quality option group: besides copying and loading, it names its storage
 * prefix, gives the quality settings, answers configure and setup requests for an option key, and
 * reads and sets whether quality is checked in the background.
 */
package project.quality;

import v.keys.OptionKey;
import v.model.ConfigureResponse;
import v.model.SetupResponse;
import v.quality.QualitySettings;

/**
 * The project options of model quality checking.
 */
public interface OptionsSection extends OptionsModel {

  /** The prefix of the stored names of these options. */
  String getOptionsPrefix();

  QualitySettings getQualitySettings();

  void initOptions();

  void onConfigure(OptionKey key, ConfigureResponse response);

  void onConfigureSetup(OptionKey key, SetupResponse response);

  void setModelQualityBackgroundCheck(boolean enabled);

  boolean isModelQualityBackgroundCheck();

  /** The options of this kind that the provider holds. */
  OptionsModel resolveState(SettingsProvider settingsProvider);
}
