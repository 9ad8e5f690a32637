/*
 * Holds one application-wide instance whose display settings and format defaults are each made
 * once and returned as the same object on every call, while the model quality options are built
 * anew for the current project each time.
 */
package project.quality;

/**
 * The application's display settings.
 */
public class SettingsProvider {

  private static final SettingsProvider instance = new SettingsProvider();

  private final DisplaySettings displaySettings = new DisplaySettings();

  private final FormatDefaults formatDefaults = new FormatDefaults();

  public static SettingsProvider getInstance() {
    return instance;
  }

  public DisplaySettings getDisplaySettings() {
    return displaySettings;
  }

  /** The format that new shapes get, kept from the last one applied. */
  public FormatDefaults getFormatDefaults() {
    return formatDefaults;
  }

  /** The model quality options of the current project. */
  public ModelQualityOptions getModelQualityOptions() {
    // A new object is made on each call, so it follows whichever project is current at that
    // moment, and two calls give two separate objects.
    return new ModelQualityOptions(app.services.ServiceLocator.getInstance().getApplication().getCurrentProject());
  }
}
