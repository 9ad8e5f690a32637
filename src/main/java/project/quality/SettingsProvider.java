package project.quality;

/**
 * The application's display settings.
 */
public class SettingsProvider {

    private static final SettingsProvider instance = new SettingsProvider();

    private final DisplaySettings displaySettings = new DisplaySettings();

    public static SettingsProvider getInstance() {
        return instance;
    }

    public DisplaySettings getDisplaySettings() {
        return displaySettings;
    }

    /** The model quality options of the current project. */
    public ModelQualityOptions getModelQualityOptions() {
        return new ModelQualityOptions(app.services.ServiceLocator.getInstance().getApplication().getCurrentProject());
    }
}
